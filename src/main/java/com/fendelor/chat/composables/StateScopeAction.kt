/*
 * One lambda class serves several Compose modifier blocks. Each reads valueState's current value
 * and applies it to the receiver passed as p1. productCount picks both the receiver type and how
 * the value is used: 0 passes it as a Color to a DrawScope call, 1 to 3 pass it as a float to
 * GraphicsLayerScope members, and any other value becomes a horizontal IntOffset.
 */
package com.fendelor.chat.composables

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset

public class StateScopeAction(
    val valueState: State<*>,
    val productCount: Int,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
            return when (productCount) {
                0 -> DrawScope.t0(p1 as DrawScope, valueState.value as Color, 0.0F, 0L, null, 126)
                1 -> (p1 as GraphicsLayerScope).h((valueState.value as Number).toFloat())

                2 -> (p1 as GraphicsLayerScope).d((valueState.value as Number).toFloat())

                3 -> (p1 as GraphicsLayerScope).run {
                    t((valueState.value as Number).toFloat())
                    C((valueState.value as Number).toFloat())
                    d(0.7F)
                }

                else -> (p1 as Density).run {
                    // Rounds the Dp to whole pixels using the receiver's density; for example,
                    // 10.dp at density 2.0 gives x = 20, with y fixed at 0.
                    IntOffset(
                        x = ((valueState.value as Dp).roundToPx().toInt()),
                        y = 0
                    )
                }

            }
        }
}
