/*
 * Draws one fixed drawable resource through ImageComposable. It is tinted with a color filter made
 * from tint and sized from scale, and the composer comes in as the second invocation argument.
 */
package com.fendelor.payment.wallet

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import com.fendelor.commonui.composable.ImageComposable

/**
 * Tinted icon shown inside an AnimatedVisibility, sized to 0.6 of [scale].
 */
class WalletAnimatedIcon(
    val tint: Long,
    val scale: Float,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val animatedVisibilityScope = p1 as AnimatedVisibilityScope
        val composer = p2 as Composer
        val changed = p3 as Int
        val colorFilter = ColorFilter.Companion.a(tint)
        // For example, a scale of 40 gives a size of 24 for SizeKt.q.
        val size = scale * 0.6f
        ImageComposable(
            SizeKt.q(Modifier, size),
            2131231010,
            null,
            colorFilter,
            composer,
            0,
            4,
        )
        return Unit
    }
}
