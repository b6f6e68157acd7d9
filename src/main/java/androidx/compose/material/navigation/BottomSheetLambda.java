/*
 * Captures the arguments of one BottomSheetKt.a call so the Compose runtime can restart that
 * bottom-sheet composable with a fresh Composer. invoke forwards each captured field in
 * constructor order, adding the Composer and a changed mask.
 */
package androidx.compose.material.navigation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BottomSheetLambda implements Function2 {
    public final BottomSheetNavigator navigator;
    public final Modifier modifier;
    public final boolean expanded;
    public final Shape shape;
    public final float elevation;
    /**
     * The three colours are kept as raw long values and forwarded to BottomSheetKt.a without
     * conversion.
     */
    public final long containerColor;
    public final long contentColor;
    public final long scrimColor;
    public final ComposableLambdaImpl content;

    public BottomSheetLambda(BottomSheetNavigator navigator, Modifier modifier, boolean expanded,
                  Shape shape, float elevation, long containerColor, long contentColor,
                  long scrimColor, ComposableLambdaImpl content,
                  int changed) {
        this.navigator = navigator;
        this.modifier = modifier;
        this.expanded = expanded;
        this.shape = shape;
        this.elevation = elevation;
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.scrimColor = scrimColor;
        this.content = content;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Integer) o2).getClass();
        // The mask comes from a fixed literal rather than a field, so every restart passes the
        // same value through updateChangedFlags.
        int flags = RecomposeScopeImplKt.updateChangedFlags(100663305);
        BottomSheetKt.a(navigator, modifier, expanded, shape, elevation, containerColor, contentColor, scrimColor, content, composer, flags);
        return Unit.INSTANCE;
    }
}
