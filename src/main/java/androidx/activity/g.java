/*
 * Runnable that holds a kind `a`, a target `b`, a payload `d` and an int `c`, and on run applies
 * the one action that the kind selects. Kinds 0 and 1 report to an activity result registry, kind
 * 2 forwards a DRM event to a listener, and any other kind passes `c` and the payload through the
 * `b` field of a DeviceProfileWriter.
 */
package androidx.activity;

import android.content.Intent;
import android.content.IntentSender;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.profileinstaller.DeviceProfileWriter;

import java.io.Serializable;

public final class g implements Runnable {
    public final int a;
    public final Object b;
    public final Object d;
    public final int c;

    public g(DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener listener, int i) {
        // This constructor always builds kind 2, so run forwards to the DRM listener.
        this.a = 2;
        this.b = eventDispatcher;
        this.d = listener;
        this.c = i;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                {
                    ActivityResultRegistry registry = (ComponentActivity$activityResultRegistry$1) this.b;
                    Serializable result = ((ActivityResultContract.SynchronousResult) this.d).a;
                    // Hands the synchronous contract's value to the registry under request code
                    // `c`.
                    registry.a(this.c, result);
                    return;
                }
            case 1:
                {
                    ActivityResultRegistry registry = (ComponentActivity$activityResultRegistry$1) this.b;
                    // Passes request code `c`, result code 0 and a new Intent with the
                    // INTENT_SENDER_REQUEST action that carries the SendIntentException as an
                    // extra.
                    registry.b(this.c, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) this.d));
                    return;
                }
            case 2:
                {
                    DrmSessionEventListener.EventDispatcher eventDispatcher = (DrmSessionEventListener.EventDispatcher) this.b;
                    ((DrmSessionEventListener) this.d).O(eventDispatcher.a, eventDispatcher.b, this.c);
                    return;
                }
            default:
                {
                    DeviceProfileWriter deviceProfileWriter = (DeviceProfileWriter) this.b;
                    Object data = this.d;
                    deviceProfileWriter.b.a(this.c, data);
                    return;
                }
        }
    }

    /**
     * Arguments arrive as target, `c`, payload, kind, which is not the field order; kind picks the
     * branch in run.
     */
    public g(Object target, int i, Object payload, int kind) {
        this.a = kind;
        this.b = target;
        this.c = i;
        this.d = payload;
    }
}
