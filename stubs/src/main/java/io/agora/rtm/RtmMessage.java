// A stand-in for io.agora.rtm.RtmMessage of the Agora RTM SDK (not served by Maven Central): a message body.
package io.agora.rtm;

public class RtmMessage {
    private final Object data;

    public RtmMessage(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
