/*
 * Click callback with two behaviours chosen by mode. Mode 0 handles a back press: it either shows
 * an exit toast or finishes the activity, then bumps a shared press counter. Every other mode
 * passes the URL of a captured VideoData to a captured one-argument function. The two Object
 * fields are cast according to mode, so the constructor arguments must match the mode used.
 */
package com.fendelor.home.screens.creator.onboarding;

import android.app.Activity;
import android.content.Context;

import androidx.compose.runtime.MutableIntState;

import com.fendelor.home.viewmodel.creator.onboarding.VideoData;
import com.fendelor.utilities.extension.ContextExtensionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class BackPressExitAction implements Function0 {
    /**
     * 0 selects the back-press path, and any other value selects the video-URL path.
     */
    public final /* synthetic */ int mode;
    public final /* synthetic */ Object first;
    public final /* synthetic */ Object second;

    public /* synthetic */ BackPressExitAction(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                Context context = (Context) this.first;
                MutableIntState backPressCount = (MutableIntState) this.second;
                // Even press counts only warn, odd ones close the activity
                if (backPressCount.getIntValue() % 2 == 0) {
                    ContextExtensionKt.showToast(context, "Press back again to exit");
                } else {
                    Activity activity;
                    // Finishing needs the captured Context to be an Activity; with any other
                    // context an odd press only advances the counter.
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                    } else {
                        activity = null;
                    }
                    if (activity != null) {
                        activity.finish();
                    }
                }
                // The counter grows on every call, so presses alternate: count 0 warns, 1
                // finishes, 2 warns again, and so on.
                backPressCount.setIntValue(backPressCount.getIntValue() + 1);
                return Unit.INSTANCE;
            default:
                ((Function1) this.first).invoke(((VideoData) this.second).getUrl());
                return Unit.INSTANCE;
        }
    }
}
