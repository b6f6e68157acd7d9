/*
 * Wraps a column-scoped composable lambda in an object that can be invoked like a function, and
 * picks at call time how that content is hosted.
 */
package com.fendelor.commonui.base

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.fendelor.commonui.theme.ConnectoTheme

// kind 0 places the content in a full-size column, kind 1 hands it to BaseComposable, any other kind to ConnectoTheme.
class BaseComposableLambda(private val kind: Int = 0, private val content: @Composable ColumnScope.() -> Unit) {

    @Composable
    operator fun invoke() {
        // This column wrapper is built on each call but is used only for kind 0 and the fallback
        // kind; kind 1 passes the unwrapped content to BaseComposable instead.
        val composable = @Composable {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) { content() }
        }
        // Each branch yields Unit, so returning the when matches invoke's Unit result.
        return when(kind){
            0 ->  {composable.invoke()}
            1 -> { BaseComposable(content) }
            else -> { ConnectoTheme(composable) }
        }
    }
}
