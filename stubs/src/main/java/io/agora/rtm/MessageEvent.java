// A stand-in for io.agora.rtm.MessageEvent of the Agora RTM SDK (not served by Maven Central): one message
// delivered to this client, with who published it.
package io.agora.rtm;

public class MessageEvent {
    private final String publisherId;
    private final RtmMessage message;

    public MessageEvent(String publisherId, RtmMessage message) {
        this.publisherId = publisherId;
        this.message = message;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public RtmMessage getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MessageEvent{publisherId=" + publisherId + ", message=" + message.getData() + "}";
    }
}
