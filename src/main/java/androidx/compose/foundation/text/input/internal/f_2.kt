/*
 * Semantics callbacks for a core text field node, chosen by the mode in a. Modes 0 and the default
 * pass the new text's b and node.t to C2. Mode 0 first sets two flags on node.s to true. Mode 1
 * adds a value from the node's layout proxy to the given list. Each text mode returns true.
 */
package androidx.compose.foundation.text.input.internal

import androidx.compose.foundation.text.TextLayoutResultProxy
import androidx.compose.ui.text.AnnotatedString

class f_2(@JvmField val b: CoreTextFieldSemanticsModifierNode, @JvmField val a: Int) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        return when (a) {
            0 -> {
                val text = o as AnnotatedString
                val node = b
                node.s.t.value = true
                node.s.s.value = true
                CoreTextFieldSemanticsModifierNode.C2(node.s, text.b, node.t)
                true
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val list = o as MutableList<Any?>
                val node = b
                // `d()` is called twice. When it returns null, the list is left unchanged and
                // false is returned.
                if (node.s.d() != null) {
                    val proxy: TextLayoutResultProxy = node.s.d()!!
                    list.add(proxy.a)
                    true
                } else {
                    false
                }
            }

            else -> {
                val text = o as AnnotatedString
                val node = b
                CoreTextFieldSemanticsModifierNode.C2(node.s, text.b, node.t)
                true
            }
        }
    }
}
