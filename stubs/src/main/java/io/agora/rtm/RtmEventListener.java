// A stand-in for io.agora.rtm.RtmEventListener of the Agora RTM SDK (not served by Maven Central): what the
// client reports to the app.
package io.agora.rtm;

public interface RtmEventListener {
    default void onMessageEvent(MessageEvent event) {}

    default void onPresenceEvent(PresenceEvent event) {}

    default void onTopicEvent(TopicEvent event) {}

    default void onConnectionStateChanged(String channelName, RtmConstants.RtmConnectionState state,
                                          RtmConstants.RtmConnectionChangeReason reason) {}

    default void onTokenPrivilegeWillExpire(String channelName) {}
}
