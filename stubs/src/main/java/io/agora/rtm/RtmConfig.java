// A stand-in for io.agora.rtm.RtmConfig of the Agora RTM SDK (not served by Maven Central): app id and user id
// of a client.
package io.agora.rtm;

public class RtmConfig {
    final String appId;
    final String userId;

    private RtmConfig(String appId, String userId) {
        this.appId = appId;
        this.userId = userId;
    }

    public static class Builder {
        private final String appId;
        private final String userId;

        public Builder(String appId, String userId) {
            this.appId = appId;
            this.userId = userId;
        }

        public RtmConfig build() {
            return new RtmConfig(appId, userId);
        }
    }
}
