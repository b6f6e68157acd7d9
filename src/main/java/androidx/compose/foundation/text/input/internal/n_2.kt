/*
 * Callbacks for a text field chosen by the mode in a. Mode 0 forwards an edit command to a
 * RecordingInputConnection. The default mode decides whether a drag-and-drop event can be
 * accepted, by comparing a supplied list of media types with the MIME types of the dragged clip.
 */
package androidx.compose.foundation.text.input.internal

import android.content.ClipDescription

import androidx.compose.foundation.content.MediaType
import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.input.EditCommand

class n_2(@JvmField val b: Any?, @JvmField val a: Int) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        return when (a) {
            0 -> {
                (b as RecordingInputConnection).b(o as EditCommand)
                Unit
            }

            1 -> {
                val node = b as TextFieldCoreModifierNode
                val coordinates = o as LayoutCoordinates
                node.u
                throw NullPointerException()
            }

            else -> {
                val supplier = b as q
                val clipDescription: ClipDescription = (o as DragAndDropEvent).a.clipDescription
                @Suppress("UNCHECKED_CAST")
                val mediaTypes = supplier.invoke() as Iterable<MediaType>
                // Accepts the drop when any media type matches the dragged content.
                if (mediaTypes !is Collection<*> || !mediaTypes.isEmpty()) {
                    for (type in mediaTypes) {
                        if (type != MediaType.c && !clipDescription.hasMimeType(type.a)) {
                            continue
                        }
                        return true
                    }
                }
                false
            }
        }
    }
}
