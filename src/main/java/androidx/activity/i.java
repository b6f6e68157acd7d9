/*
 * Compose Easing whose curve is chosen by the final int `a`, together with static one-line helpers
 * that read or set Android platform fields and return BlendMode constants. The only constructor
 * sets `a` to 10, so transform takes its default branch and returns the fraction unchanged; the
 * bounce curve is reached only for kind 9. The helpers keep no state, and each one touches only
 * its argument or a platform constant.
 */
package androidx.activity;

import android.content.res.Configuration;
import android.graphics.BlendMode;
import android.graphics.Insets;
import android.view.WindowManager;
import android.view.autofill.AutofillValue;
import android.window.OnBackInvokedDispatcher;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingFunctionsKt;
import androidx.compose.animation.core.EasingKt;

public final class i implements Easing {

    /**
     * Picks the curve in transform: 9 gives the bounce, and any other value gives the identity.
     */
    public final int a;

    public i() {
        this.a = 10;
    }

    /**
     * BlendMode and android.graphics.Insets exist only from API level 29, so the helpers that use
     * them must run only on such devices. The same holds for colorMode from 26,
     * layoutInDisplayCutoutMode from 28 and OnBackInvokedDispatcher from 33.
     */
    public static BlendMode A() {
        return BlendMode.HUE;
    }

    public static BlendMode B() {
        return BlendMode.SATURATION;
    }

    public static int b(Configuration configuration) {
        return configuration.colorMode;
    }

    public static int c(Insets insets) {
        return insets.left;
    }

    public static BlendMode d() {
        return BlendMode.CLEAR;
    }

    /**
     * Unchecked cast: an object of another type throws ClassCastException, and null passes through
     * as null.
     */
    public static AutofillValue e(Object obj) {
        return (AutofillValue) obj;
    }

    public static OnBackInvokedDispatcher f(Object obj) {
        return (OnBackInvokedDispatcher) obj;
    }

    public static void g(Configuration configuration, int colorMode) {
        configuration.colorMode = colorMode;
    }

    public static void h(WindowManager.LayoutParams params, int layoutInDisplayCutoutMode) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

    public static int i(Insets insets) {
        return insets.top;
    }

    public static BlendMode j() {
        return BlendMode.COLOR_BURN;
    }

    public static BlendMode k() {
        return BlendMode.COLOR;
    }

    public static BlendMode l() {
        return BlendMode.DST_ATOP;
    }

    public static BlendMode m() {
        return BlendMode.LUMINOSITY;
    }

    public static BlendMode n() {
        return BlendMode.SRC_OVER;
    }

    public static BlendMode o() {
        return BlendMode.DST;
    }

    public static BlendMode p() {
        return BlendMode.DST_OVER;
    }

    public static BlendMode q() {
        return BlendMode.SRC_IN;
    }

    public static BlendMode r() {
        return BlendMode.DST_IN;
    }

    public static int s(Insets insets) {
        return insets.right;
    }

    public static BlendMode t() {
        return BlendMode.SRC;
    }

    public static int u(Insets insets) {
        return insets.bottom;
    }

    public static BlendMode v() {
        return BlendMode.HARD_LIGHT;
    }

    public static BlendMode w() {
        return BlendMode.SOFT_LIGHT;
    }

    public static BlendMode x() {
        return BlendMode.DIFFERENCE;
    }

    public static BlendMode y() {
        return BlendMode.EXCLUSION;
    }

    public static BlendMode z() {
        return BlendMode.MULTIPLY;
    }

    @Override
    public float transform(float fraction) {
        switch (this.a) {
            case 9:
                {
                    // Bounce-out easing.
                    CubicBezierEasing easing = EasingFunctionsKt.a;
                    // Four parabolas share the factor 7.5625 and meet at 4/11, 8/11 and 10/11. At
                    // 4/11 the first gives 7.5625 × 16/121 = 1.0, and the second gives 7.5625 ×
                    // 4/121 + 0.75 = 1.0, so the pieces join without a jump. A fraction of 0 gives
                    // 0.
                    if (fraction < 0.36363637f) {
                        return 7.5625f * fraction * fraction;
                    }
                    if (fraction < 0.72727275f) {
                        float shifted = fraction - 0.54545456f;
                        // For 0.5: shifted = -0.0454546, and 7.5625 × 0.0020661 = 0.015625; adding
                        // 0.75 gives 0.765625.
                        return (7.5625f * shifted * shifted) + 0.75f;
                    } else if (fraction < 0.90909094f) {
                        float shifted = fraction - 0.8181818f;
                        return (7.5625f * shifted * shifted) + 0.9375f;
                    } else {
                        float shifted = fraction - 0.95454544f;
                        // At fraction 1 the shift is 1/22, which gives 0.015625 + 0.984375 = 1.0,
                        // so the curve ends exactly at 1.
                        return (7.5625f * shifted * shifted) + 0.984375f;
                    }
                }
            default:
                {
                    // The value read is not used, and the output equals the input, so 0.3 maps to
                    // 0.3.
                    CubicBezierEasing easing = EasingKt.a;
                    return fraction;
                }
        }
    }
}
