/*
 * Draws the layer held in the callback's field a onto the scope it is invoked with, acting as a
 * one-argument draw function. Kind 0 expects a ContentDrawScope; every other kind expects a plain
 * DrawScope.
 */
package androidx.compose.foundation.draganddrop

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.drawLayer

// Draws the cached drag shadow layer; [kind] selects the content-draw or plain draw variant.
class a_2(val callback: CacheDrawScopeDragShadowCallback, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(drawScope: Any?) {
        when (kind) {
            0 -> {
                with(drawScope as ContentDrawScope) {
                    // The !! makes a missing layer fail here with a bare NullPointerException.
                    val cachedLayer = this@a_2.callback.a!!
                    drawLayer(cachedLayer)
                }
            }

            else -> {
                val scope = drawScope as DrawScope
                // Here a missing layer ends in an IllegalArgumentException with an explanatory
                // message instead.
                val dragShadow = this@a_2.callback.a
                if (dragShadow != null) {
                    scope.drawLayer(dragShadow)
                    return
                }
                throw IllegalArgumentException(
                    "No cached drag shadow. Check if the drag source node was rendered first"
                )
            }
        }
    }
}
