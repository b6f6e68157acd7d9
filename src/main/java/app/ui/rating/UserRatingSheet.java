/*
 * Captures the data and callbacks of one user rating bottom sheet and replays them as a composable
 * lambda. Every invoke calls UserRatingBottomSheet with the same stored values. Inputs are fixed
 * at construction, so showing different data needs a new instance.
 */
package app.ui.rating;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.audiocall.screens.UserRatingBottomSheetKt;
import com.fendelor.data.state.call.UserRatingState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class UserRatingSheet implements Function2 {

    public final String hostName;
    public final String hostAvatar;
    public final List ratingOptions;
    public final UserRatingState ratingState;
    public final int selectedRating;
    public final String callId;
    public final List tags;
    public final Function1 onRatingChange;
    public final Function1 onTagToggle;
    public final Function0 onSubmit;
    public final Function0 onDismiss;
    public final Function0 onSkip;

    /**
     * Parameter order differs from field order: callId is third and ratingState comes after all
     * five callbacks.
     */
    public UserRatingSheet(String hostName, String hostAvatar, String callId,
            List ratingOptions, int selectedRating, List tags,
            Function1 onRatingChange, Function1 onTagToggle,
            Function0 onSubmit, Function0 onDismiss,
            Function0 onSkip,
            UserRatingState ratingState, int flags) {
        this.hostName = hostName;
        this.hostAvatar = hostAvatar;
        this.callId = callId;
        this.ratingOptions = ratingOptions;
        this.selectedRating = selectedRating;
        this.tags = tags;
        this.onRatingChange = onRatingChange;
        this.onTagToggle = onTagToggle;
        this.onSubmit = onSubmit;
        this.onDismiss = onDismiss;
        this.onSkip = onSkip;
        this.ratingState = ratingState;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Flags come from the constant 1, not from changedArg, and the last argument is a constant
        // 0, so every call passes identical flags.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        // Arguments follow the constructor's order, with ratingState after onSkip. The two
        // Function1 callbacks and the three Function0 callbacks share types, so a swap would
        // compile but send events to the wrong handler.
        UserRatingBottomSheetKt.UserRatingBottomSheet(
                this.hostName, this.hostAvatar, this.callId,
                this.ratingOptions, this.selectedRating, this.tags,
                this.onRatingChange, this.onTagToggle,
                this.onSubmit, this.onDismiss,
                this.onSkip, this.ratingState, composer, updateChangedFlags, 0);
        return Unit.INSTANCE;
    }
}
