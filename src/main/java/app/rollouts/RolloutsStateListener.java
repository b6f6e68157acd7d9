/*
 * Success listener that, when fired, takes a ConfigContainer from a separate stored task rather
 * than from its own argument. It turns that container into a RolloutsState through handler.b.a and
 * passes a RolloutsNotifier to handler.c.execute. The subscriber is therefore told through
 * whatever that execute call runs, not inside onSuccess itself.
 */
package app.rollouts;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public final class RolloutsStateListener implements OnSuccessListener {
    public final RolloutsStateSubscriptionsHandler handler;
    public final RolloutsStateSubscriber subscriber;
    public final Task task;

    public RolloutsStateListener(RolloutsStateSubscriptionsHandler rolloutsStateSubscriptionsHandler, Task task, RolloutsStateSubscriber rolloutsStateSubscriber) {
        this.handler = rolloutsStateSubscriptionsHandler;
        this.task = task;
        this.subscriber = rolloutsStateSubscriber;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        RolloutsStateSubscriptionsHandler rolloutsStateSubscriptionsHandler = this.handler;
        Task task = this.task;
        RolloutsStateSubscriber rolloutsStateSubscriber = this.subscriber;
        ConfigContainer configContainer = (ConfigContainer) obj;
        try {
            // The container comes from the stored task; obj is only cast, never read. A null
            // result ends the method with no notification.
            ConfigContainer activatedContainer = (ConfigContainer) task.k();
            if (activatedContainer != null) {
                RolloutsState rolloutsState = rolloutsStateSubscriptionsHandler.b.a(activatedContainer);
                // Only FirebaseRemoteConfigException is caught below, so any other exception from
                // building the state or from execute propagates to the caller of onSuccess.
                rolloutsStateSubscriptionsHandler.c.execute(new RolloutsNotifier(rolloutsStateSubscriber, rolloutsState, 1));
            }
        } catch (FirebaseRemoteConfigException e) {
            // The rollouts state could not be built; the subscriber is not notified.
        }
    }
}
