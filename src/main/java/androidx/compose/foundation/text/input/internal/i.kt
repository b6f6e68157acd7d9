/*
 * Zero-argument callbacks whose mode in a picks how slot b is read. Mode 1 fetches the system
 * input method manager through the context of an InputMethodManagerImpl. Mode 2 builds a plain
 * input connection for a legacy request. The typed constructor always picks mode 3.
 */
package androidx.compose.foundation.text.input.internal

import android.view.inputmethod.BaseInputConnection

import androidx.compose.ui.layout.LayoutCoordinates

import kotlin.jvm.internal.Ref

class i : Function0<Any?> {
    @JvmField val a: Int
    @JvmField val b: Any?

    constructor(node: TextFieldCoreModifierNode, ref: Ref.IntRef) {
        a = 3
        b = node
    }

    override fun invoke(): Any? {
        return when (a) {
            0 -> {
                val coordinates: LayoutCoordinates? = (b as CursorAnchorInfoController).a.b()
                if (coordinates != null && (if (!coordinates.c()) null else coordinates) != null) {
                    throw NullPointerException()
                }
                null
            }

            1 -> {
                // "input_method" is the platform's input method service key. The cast fails with
                // ClassCastException if the service is something else.
                val systemService = (b as InputMethodManagerImpl).a.context.getSystemService("input_method")
                systemService as android.view.inputmethod.InputMethodManager
            }

            2 -> {
                val request = b as LegacyTextInputMethodRequest
                // Passing false makes this a non-full-editor connection over request.a rather than
                // one backed by the field's own text.
                BaseInputConnection(request.a, false)
            }

            else -> {
                (b as TextFieldCoreModifierNode).t
                throw NullPointerException()
            }
        }
    }

    /**
     * Generic constructor: type selects the branch in invoke and o must match the cast that branch
     * makes.
     */
    constructor(o: Any?, type: Int) {
        a = type
        b = o
    }
}
