// A stand-in for io.agora.rtm.ResultCallback of the Agora RTM SDK, which Maven Central does not serve:
// the answer to one asynchronous client request.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
