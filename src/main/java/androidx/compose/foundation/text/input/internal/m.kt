/*
 * Callbacks chosen by the mode in a, each reading an Int b and a String c. Mode 0 passes c to
 * buffer.b over the composition, or over the selection when there is none, and then places the
 * cursor from b. Mode 3 loads a page picked by b into a WebView. Mode 4 runs a message query. The
 * other modes copy state objects. The two constructors differ only in argument order.
 */
package androidx.compose.foundation.text.input.internal

import android.webkit.WebView

import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.ui.text.TextRange
import androidx.sqlite.SQLiteConnection

import com.fendelor.chat.viewmodel.ReplyDataClicked
import com.fendelor.chat.viewmodel.State
import com.fendelor.data.state.call.UserCallState
import com.fendelor.data.state.profile.CreatorProfileState
import com.fendelor.domain.database.dao.chat.ChatMessageDao_Impl

class m : Function1<Any?, Any?> {
    @JvmField val a: Int
    @JvmField val b: Int
    @JvmField val c: String?

    constructor(b: Int, c: String?, a: Int) {
        this.a = a
        this.b = b
        this.c = c
    }

    override fun invoke(o: Any?): Any? {
        return when (a) {
            0 -> {
                val buffer = o as TextFieldBuffer
                val composition = buffer.e
                if (composition != null) {
                    val range = composition.a
                    // The composition range in composition.a uses the same packing as the
                    // selection: start in the high bits, end in the low bits.
                    buffer.b((range shr 32).toInt(), (0xffffffffL and range).toInt(), c)
                } else {
                    val selection = buffer.d
                    buffer.b((selection shr 32).toInt(), (0xffffffffL and selection).toInt(), c)
                }
                val selectionStart = (buffer.d shr 32).toInt()
                // A positive b counts from the selection start with an offset of b - 1. A zero or
                // negative b counts back from it by c's length, so c must be non-null there.
                // Example: start 5 and c = "hi" give 5 for b = 1 and 3 for b = 0, then clamped to
                // the text.
                val cursor = (if (b > 0) selectionStart + b - 1 else selectionStart + b - c!!.length)
                    .coerceIn(0, buffer.b.length)
                buffer.e(TextRange(cursor, cursor))
                Unit
            }

            1 -> (o as UserCallState).copy(showLowAvatarModal = b, message = c)

            2 -> {
                val state = o as State
                state.copy(replyDataClicked = ReplyDataClicked(c!!, b))
            }

            3 -> {
                val view = o as WebView
                // Values 1 to 4 pick fixed pages, any other value picks a default page, and -1
                // loads c, or an empty string when c is null.
                val url: String = if (b != -1) {
                    if (b != 1) {
                        if (b != 2) {
                            if (b != 3) {
                                if (b != 4) {
                                    "https://www.app.example/"
                                } else {
                                    " https://app.example/expert-faq"
                                }
                            } else {
                                " https://app.example/user-faq"
                            }
                        } else {
                            "https://app.example/privacy"
                        }
                    } else {
                        "https://app.example/tnc"
                    }
                } else {
                    c ?: ""
                }
                view.loadUrl(url)
                Unit
            }

            // c and b are handed to the query together with the open connection given as the
            // argument.
            4 -> ChatMessageDao_Impl.runMessageQuery(c, b, o as SQLiteConnection)

            else -> (o as CreatorProfileState).copy(loginCount = b, deviceId = c)
        }
    }

    /**
     * Same fields as the first constructor, with c before b.
     */
    constructor(c: String?, b: Int, a: Int) {
        this.a = a
        this.c = c
        this.b = b
    }
}
