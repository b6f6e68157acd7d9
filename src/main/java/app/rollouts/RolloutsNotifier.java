/*
 * Runnable that hands one stored RolloutsState to one subscriber through onRolloutsStateChanged
 * when run, so the call can be handed to an execute method and run later. RolloutsStateListener
 * builds it with kind 1; both kinds lead to the same call.
 */
package app.rollouts;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public final class RolloutsNotifier implements Runnable {
    public final int kind;
    public final RolloutsStateSubscriber subscriber;
    public final RolloutsState state;

    public RolloutsNotifier(RolloutsStateSubscriber subscriber, RolloutsState state, int kind) {
        this.kind = kind;
        this.subscriber = subscriber;
        this.state = state;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                this.subscriber.onRolloutsStateChanged(this.state);
                return;
            default:
                this.subscriber.onRolloutsStateChanged(this.state);
                return;
        }
    }
}
