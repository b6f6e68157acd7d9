// A stand-in for io.agora.rtm.RtmConstants of the Agora RTM SDK (not served by Maven Central): the codes the
// client reports.
package io.agora.rtm;

public class RtmConstants {
    public enum RtmErrorCode { OK, LOGIN_NOT_AUTHORIZED, LOGIN_REJECTED, LOGIN_TIMEOUT, NOT_LOGIN, INVALID_TOKEN }

    public enum RtmConnectionState { DISCONNECTED, CONNECTING, CONNECTED, RECONNECTING, FAILED }

    public enum RtmConnectionChangeReason { CONNECTING, JOIN_SUCCESS, INTERRUPTED, LOST, LOGOUT, TOKEN_EXPIRED, REJECTED_BY_SERVER }
}
