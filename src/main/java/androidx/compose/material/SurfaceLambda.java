/*
 * Captures the arguments of one SurfaceKt.a call so the Compose runtime can restart that
 * composable later; invoke replays the call with the Composer it is given and a recomputed changed
 * mask.
 */
package androidx.compose.material;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SurfaceLambda implements Function2 {
    public final Modifier modifier;
    public final Shape shape;
    public final long color;
    public final long contentColor;
    public final float elevation;
    public final ComposableLambdaImpl content;
    /**
     * Changed mask from the original call; defaults is passed through unchanged.
     */
    public final int changed;
    public final int defaults;

    public SurfaceLambda(Modifier modifier, Shape shape, long color, long contentColor,
                         float elevation, ComposableLambdaImpl content, int changed, int defaults) {
        this.modifier = modifier;
        this.shape = shape;
        this.color = color;
        this.contentColor = contentColor;
        this.elevation = elevation;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object o, Object o2) {
        Composer composer = (Composer) o;
        ((Integer) o2).getClass();
        // Bit 0 is set on the captured mask before updateChangedFlags adjusts it, so a captured 6
        // goes in as 7.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SurfaceKt.a(this.modifier, shape, this.color, contentColor, elevation, content, composer, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
