/*
 * Shows one captured text in a colour picked from $shadowIndex and $timerState, using a TextStyle
 * taken from MaterialTheme. When the composer's check on the incoming mask returns false, it calls
 * the composer's F instead and makes no text call.
 */
package com.fendelor.commonui.composable;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

import com.fendelor.commonui.theme.ComposeColor;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ColoredTextContent implements Function2 {
    public final int $shadowIndex;
    public final int $timerState;
    public final long $primaryColor;
    public final long $secondaryColor;
    public final String $text;

    public ColoredTextContent(int shadowIndex, int timerState, long primaryColor, long secondaryColor, String text) {
        this.$shadowIndex = shadowIndex;
        this.$timerState = timerState;
        this.$primaryColor = primaryColor;
        this.$secondaryColor = secondaryColor;
        this.$text = text;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int changed = (Integer) changedObject;
        // Skip the text when nothing it depends on has changed
        if (composer.q(changed & 1, (changed & 3) != 2)) {
            TextStyle textStyle = MaterialTheme.b(composer).h;
            // shadowIndex 1 with timerState 1 gives White. shadowIndex 0 gives $primaryColor
            // whatever timerState is. Anything else, such as shadowIndex 1 with timerState 0,
            // gives $secondaryColor.
            long textColor = this.$shadowIndex == 1 && this.$timerState == 1 ? ComposeColor.White : this.$shadowIndex == 0 && this.$timerState == 1 || this.$shadowIndex == 0 ? this.$primaryColor : this.$secondaryColor;
            TextKt.b(this.$text, null, textColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 131066);
            return Unit.INSTANCE;
        }
        composer.F();
        return Unit.INSTANCE;
    }
}
