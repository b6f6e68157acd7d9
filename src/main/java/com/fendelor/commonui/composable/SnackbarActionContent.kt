/*
 * Draws one of three composable contents, chosen by an integer kind and fed by two untyped fields
 * whose real types depend on that kind. Kind 0 reads value as coach-mark text and content as a
 * callback. Kind 1 reads value as a prefix and content as a RechargePack, and shows an
 * extra-cashback caption. Any other kind, including the 2 set by the secondary constructor, shows
 * a titled snackbar. Each branch casts its fields, so mismatched inputs throw ClassCastException
 * during composition.
 */
package com.fendelor.commonui.composable

import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.commonui.theme.getCaptionStyle
import com.fendelor.data.RechargePack

class SnackbarActionContent(private val value: Any, private val kind: Int, private val content: Any) {

    /**
     * Fixes kind at 2, so invoke always takes the snackbar branch and argument must be
     * SnackbarData.
     */
    constructor(onAction: () -> Unit, hostState: SnackbarHostState) : this(hostState, 2, onAction)

    /**
     * Being an operator, invoke lets an instance be called like a composable function.
     */
    @Composable
    operator fun invoke(argument: Any) {
        when (kind) {
            (0) -> {
                // The same lambda fills both callback slots, so either action runs it. The other
                // three slots get null.
                CoachMarkContent(value as String, null, content as () -> Unit, content as () -> Unit, null, null)
            }
            (1) -> {
                val pack = content as RechargePack
                // value is placed directly before the discount amount. For example, value "₹" and
                // amount 50 give "Get ₹50 Extra cashback on this pack".
                val header = "Get $value${pack.offerDiscountAmount} Extra cashback on this pack"

                // The shadow requires saleOfferPercentage to be non-null and non-empty, but the
                // colour checks only for null. An empty string therefore gives Teal text with no
                // shadow.
                Text(
                    modifier = if (pack.saleOfferPercentage.isNullOrEmpty())
                        Modifier
                    else
                        Modifier.dropShadow(
                            shape = ConnectoShapes.ShapeSmall,
                            shadow = Shadow(
                                radius = 8.dp,
                                color = ComposeColor.Error.copy(alpha = 0.24f)
                            )
                        ),
                    text = header,
                    style = getCaptionStyle(),
                    color = if (pack.saleOfferPercentage == null)
                        ComposeColor.Info
                    else
                        ComposeColor.Teal
                )
                HeightSpacer(12f)
            }
            else -> {
                // argument is read only in this branch; kinds 0 and 1 ignore it.
                val data = argument as SnackbarData
                // The subtitle falls back to "Refresh" when the snackbar has no action label.
                SnackbarWithTitle(
                    title = data.visuals.message,
                    subtitle = data.visuals.actionLabel ?: "Refresh"
                ) {
                    // immediately dismiss before calling action
                    (value as SnackbarHostState).currentSnackbarData?.dismiss()
                    (content as () -> Unit).invoke()
                }
            }

        }
    }

}
