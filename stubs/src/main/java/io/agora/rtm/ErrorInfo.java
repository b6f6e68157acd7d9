// A stand-in for io.agora.rtm.ErrorInfo of the Agora RTM SDK (not served by Maven Central): why a request failed.
package io.agora.rtm;

public class ErrorInfo {
    private final RtmConstants.RtmErrorCode errorCode;

    public ErrorInfo(RtmConstants.RtmErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public RtmConstants.RtmErrorCode getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ErrorInfo{" + errorCode + "}";
    }
}
