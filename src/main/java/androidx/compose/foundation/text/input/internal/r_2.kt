/*
 * Handles a clip entry and its metadata for a text field decorator node. It first calls D2 on the
 * node and c on node.s. It then checks whether any clip item carries text, joins the text of all
 * items, and looks up the node's receive-content configuration.
 */
package androidx.compose.foundation.text.input.internal

import android.content.ClipData

import androidx.compose.foundation.content.internal.ReceiveContentConfiguration
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.ClipMetadata

class r_2(@JvmField val a: TextFieldDecoratorModifierNode) : Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val entry = o as ClipEntry
        val metadata = o1 as ClipMetadata
        val node = a
        node.D2()
        node.s.c()
        val clipData: ClipData = entry.a
        // clipData and items are the same object, read twice.
        val items: ClipData = entry.a
        val itemCount = clipData.itemCount
        var hasText = false
        // Once any item has non-null text, hasText stays true for the rest of the loop. Example:
        // items with texts null, "a", null give true.
        for (index in 0 until itemCount) {
            if (!hasText && items.getItemAt(index).text == null) {
                hasText = false
            } else {
                hasText = true
            }
        }
        // Joins the text of all clip items with line breaks.
        val text: String?
        if (hasText) {
            // The appended flag puts a separator only between texts. Example: texts "x", null, "y"
            // give "x\ny".
            val builder = StringBuilder()
            val count = items.itemCount
            var appended = false
            for (index in 0 until count) {
                val itemText = items.getItemAt(index).text
                if (itemText != null) {
                    if (appended) {
                        builder.append("\n")
                    }
                    builder.append(itemText)
                    appended = true
                }
            }
            text = builder.toString()
        } else {
            text = null
        }
        // The configuration lookup takes the node itself.
        val configuration: ReceiveContentConfiguration? = androidx.compose.foundation.content.internal.a(node)
        if (configuration != null) {
            configuration.a()
            throw NullPointerException()
        }
        if (text != null) {
            throw NullPointerException()
        }
        return true
    }
}
