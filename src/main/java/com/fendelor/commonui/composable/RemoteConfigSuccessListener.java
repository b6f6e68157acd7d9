/*
 * Routes a task's success result by $classId. A value of 0 hands the result to a
 * ResultCallbackHandler; any other value passes it as a Boolean, together with the
 * RemoteConfigManager, to RemoteConfigManager.b.
 */
package com.fendelor.commonui.composable;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.perf.config.RemoteConfigManager;

public final class RemoteConfigSuccessListener implements OnSuccessListener {
    public final int $classId;

    /**
     * Its type must match $classId: a ResultCallbackHandler for 0 and a RemoteConfigManager
     * otherwise, or the cast throws ClassCastException.
     */
    public final Object $target;

    public RemoteConfigSuccessListener(Object obj, int i) {
        this.$classId = i;
        this.$target = obj;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.$classId) {
            case 0:
                ((ResultCallbackHandler) this.$target).invoke(obj);
                return;
            default:
                // The result must be a Boolean or null here, or the cast throws.
                RemoteConfigManager.b((RemoteConfigManager) this.$target, (Boolean) obj);
                return;
        }
    }
}
