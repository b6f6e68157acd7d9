/*
 * Selector 0 recomputes BackgroundNode.w through r.a from the draw scope's a.e(), its layout
 * direction and the scope itself. Any other selector stores FocusableNode's current
 * LocalPinnableContainer value into the ref.
 */
package androidx.compose.foundation

import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.node.currentValueOf
import kotlin.jvm.internal.Ref

class b(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?) : () -> Unit {
    override fun invoke() {
        when (a) {
            0 -> (b as BackgroundNode).w = (b as BackgroundNode).r.a(
                (c as LayoutNodeDrawScope).a.e(),
                (c as LayoutNodeDrawScope).layoutDirection, c
            )

            else -> (b as Ref.ObjectRef<Any?>).element = (c as FocusableNode).currentValueOf(
                LocalPinnableContainer
            )
        }
    }
}
