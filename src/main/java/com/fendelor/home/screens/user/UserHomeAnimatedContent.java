/*
 * Composable callback with three behaviours chosen by mode. Mode 0 redraws UserHomeContent from a
 * captured screen state and view model. Mode 1 draws a tab's label text, with style and colour
 * picked by a Boolean held in a MutableState. Any other mode takes two floats and writes a derived
 * offset and the first float into two MutableStates. The two Object fields are cast according to
 * mode.
 */
package com.fendelor.home.screens.user;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.text.TextStyle;

import com.fendelor.commonui.theme.ComposeColor;
import com.fendelor.commonui.theme.ConnectoTypographyKt;
import com.fendelor.home.viewmodel.user.UserHomeBaseViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class UserHomeAnimatedContent implements Function2 {
    public final /* synthetic */ int mode;
    public final /* synthetic */ Object first;
    public final /* synthetic */ Object second;

    /**
     * This constructor always sets mode 0.
     */
    public /* synthetic */ UserHomeAnimatedContent(UserHomeBaseViewModel.State state, UserHomeBaseViewModel userHomeBaseViewModel, int i) {
        this.mode = 0;
        this.first = state;
        this.second = userHomeBaseViewModel;
    }

    /**
     * Here the last int is the mode: 1 draws the tab label and any other value gives the float
     * callback. first must then be a UserTab or a MutableState to match.
     */
    public /* synthetic */ UserHomeAnimatedContent(Object obj, MutableState mutableState, int i) {
        this.mode = i;
        this.first = obj;
        this.second = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                UserHomeBaseViewModel.State state = (UserHomeBaseViewModel.State) this.first;
                UserHomeBaseViewModel userHomeBaseViewModel = (UserHomeBaseViewModel) this.second;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                HomeUserBaseScreenKt.UserHomeContent(state, userHomeBaseViewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                UserTab userTab = (UserTab) this.first;
                State state2 = (MutableState) this.second;
                Composer composer2 = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The first argument is the lowest flag bit, and the second is true unless the two
                // lowest bits equal 2. For example, flags 2 give (0, false) and flags 3 give (1,
                // true).
                if (composer2.q(intValue & 1, (intValue & 3) != 2)) {
                    String str = userTab.label;
                    TextStyle textStyle;
                    // The same Boolean picks both the style here and the colour below. True gives
                    // selectedTabStyle with primaryText; otherwise a style read through
                    // MaterialTheme is used with secondaryText.
                    if (((Boolean) state2.getValue()).booleanValue()) {
                        composer2.N(-1275019071);
                        composer2.H();
                        textStyle = ConnectoTypographyKt.selectedTabStyle();
                    } else {
                        composer2.N(-1275017511);
                        textStyle = MaterialTheme.b(composer2).o;
                        composer2.H();
                    }
                    TextKt.b(str, null, ((Boolean) state2.getValue()).booleanValue() ? ComposeColor.primaryText : ComposeColor.secondaryText, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, textStyle, composer2, 0, 0, 131066);
                } else {
                    composer2.F();
                }
                return Unit.INSTANCE;
            default:
                MutableState mutableState = (MutableState) this.first;
                MutableState mutableState2 = (MutableState) this.second;
                // The first float is the input value for both states.
                Float value = (Float) obj;
                float floatValue = value;
                ((Float) obj2).floatValue();
                // The offset is (1 - v) * -100, so v = 0.5 gives -50, v = 0.25 gives -75 and v = 0
                // gives -100. The raw v is then stored in the second state.
                mutableState.setValue(Float.valueOf((1 - floatValue) * (-100.0f)));
                mutableState2.setValue(value);
                return Unit.INSTANCE;
        }
    }
}
