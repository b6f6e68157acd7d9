// A stand-in for io.agora.rtm.PresenceEvent of the Agora RTM SDK (not served by Maven Central); the app only
// passes it on.
package io.agora.rtm;

public class PresenceEvent {
}
