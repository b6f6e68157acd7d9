/*
 * Runnable that delivers one call outcome to a Callback, reporting against the
 * ExecutorCallbackCall found at b.b. Kind 0 treats the payload as a Response; any other kind
 * treats it as a Throwable and goes straight to onFailure. The payload must match the kind, or the
 * cast throws ClassCastException.
 */
package retrofit2;

import java.io.IOException;

public final class a_2 implements Runnable {
    public final int a;
    public final DefaultCallAdapterFactory$ExecutorCallbackCall$1 b;
    public final Callback c;
    public final Object d;

    public a_2(DefaultCallAdapterFactory$ExecutorCallbackCall$1 call, Callback callback, Object payload, int kind) {
        this.a = kind;
        this.b = call;
        this.c = callback;
        this.d = payload;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                {
                    Response response = (Response) this.d;
                    DefaultCallAdapterFactory.ExecutorCallbackCall call = this.b.b;
                    // When the flag read from call.b.j() is true, the response is not delivered
                    // and onFailure receives an IOException with the message "Canceled" instead.
                    boolean canceled = call.b.j();
                    Callback callback = this.c;
                    if (canceled) {
                        callback.onFailure(call, new IOException("Canceled"));
                    } else {
                        callback.onResponse(call, response);
                    }
                    return;
                }
            default:
                {
                    Throwable t = (Throwable) this.d;
                    DefaultCallAdapterFactory.ExecutorCallbackCall call = this.b.b;
                    this.c.onFailure(call, t);
                    return;
                }
        }
    }
}
