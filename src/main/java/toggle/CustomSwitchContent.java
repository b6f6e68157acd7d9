/*
 * Stores all arguments of one CustomSwitch call and replays them as a composable lambda. The same
 * switch can then be redrawn with the values captured at construction.
 */
package toggle;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fendelor.commonui.ui.CustomSwitchKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CustomSwitchContent implements Function2 {

    public final boolean checked;
    public final float width;
    public final float height;
    public final float padding;
    public final long checkedTrackColor;
    public final long uncheckedTrackColor;
    public final long thumbColor;
    public final Function1 onCheckedChange;
    public final Modifier modifier;

    /**
     * The constructor takes the callback and modifier before the sizes, while the fields list the
     * sizes first. invoke uses constructor order, which is the order CustomSwitch receives.
     */
    public CustomSwitchContent(boolean checked, Function1 onCheckedChange, Modifier modifier,
            float width, float height, float padding,
            long checkedTrackColor, long uncheckedTrackColor, long thumbColor, int flags) {
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.modifier = modifier;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.checkedTrackColor = checkedTrackColor;
        this.uncheckedTrackColor = uncheckedTrackColor;
        this.thumbColor = thumbColor;
    }

    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Flags are always updateChangedFlags(1), with 0 as the final argument, whatever
        // changedArg holds.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
        // The three floats and the three longs are positional and share a type, so swapping width
        // and height, or two of the longs, still compiles but changes what CustomSwitch receives.
        CustomSwitchKt.CustomSwitch(this.checked, this.onCheckedChange, this.modifier,
                this.width, this.height, this.padding,
                this.checkedTrackColor, this.uncheckedTrackColor, this.thumbColor, composer, updateChangedFlags, 0);
        return Unit.INSTANCE;
    }
}
