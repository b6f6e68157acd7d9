/*
 * Shows a withdrawal confirmation card with a header, a breakdown of the amounts in a
 * CreditBreakdownEntries, and Go Back and Confirm buttons that run the two callbacks given at
 * construction. The class holds the data and the callbacks, and its operator invoke() is the
 * composable, so a caller draws the card by calling the instance like a function. Each amount is
 * shown exactly as the string held in the entries, and nothing here computes or formats numbers.
 * The only branch is the agency commission row, which appears only when its numeric percentage is
 * above zero.
 */
package com.fendelor.payout.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.ActionButton
import com.fendelor.commonui.composable.DividerSpacer
import com.fendelor.commonui.composable.ImageComposable
import com.fendelor.commonui.composable.VerticalSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.commonui.theme.ConnectoShapes
import com.fendelor.data.data.payout.CreditBreakdownEntries
import com.fendelor.payout.R

/**
 * All three fields are read-only, so showing new figures or wiring different callbacks needs a new
 * instance.
 */
class CreditBreakdownContent(
    private val creditBreakdown: CreditBreakdownEntries,
    private val goBackAction: () -> Unit,
    private val confirmAction: () -> Unit
) {

    /**
     * As an operator invoke, a caller writes content() inside another composable. In the outer
     * modifier chain, background comes before padding, so the white shape also fills the 20dp
     * padding. widthIn comes after padding, so it limits only the inner content: 280 to 340dp of
     * content gives an outer card 320 to 380dp wide.
     */
    @Composable
    operator fun invoke() {
        // Container for the confirmation screen
        Column(
            modifier = Modifier
                .background(ComposeColor.White, ConnectoShapes.ShapeMedium)
                .padding(20.dp)
                .widthIn(280.dp, 340.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Confirmation Icon
            ImageComposable(
                resId = R.drawable.ic_delete_forever_black_24dp,
                modifier = Modifier.size(40.dp),
                colorFilter = ColorFilter.tint(ComposeColor.Secondary)
            )

            // The spacer calls take a Float rather than Dp, and the gaps run 16, 8, 16, then 16
            // again before the buttons.
            VerticalSpacer(16f)

            // Title Text
            Text(
                text = "Confirm Request?",
                style = MaterialTheme.typography.titleLarge,
                color = ComposeColor.Gray
            )

            VerticalSpacer(8f)

            // Subtitle Text
            Text(
                text = "Double-check the details submitted before requesting to withdraw.",
                style =  MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
                color = ComposeColor.Slate
            )

            VerticalSpacer(16f)

            // Credit breakdown card
            Column(
                modifier = Modifier
                    .background(ComposeColor.Background, ConnectoShapes.ShapeMedium)
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // spacedBy(12.dp) on this inner column puts 12dp between every child, the divider
                // included, so the rows need no spacers of their own.
                Text(
                    text = "Credit Breakdown",
                    style = MaterialTheme.typography.titleSmall,
                    color = ComposeColor.Gray
                )

                // Withdrawal Amount row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = "Withdrawal Amount",
                        style = MaterialTheme.typography.bodyMedium,
                        color = ComposeColor.Slate
                    )
                    // withdrawalAmount is shown verbatim, so any currency symbol or rounding must
                    // already be in the string.
                    Text(
                        text = creditBreakdown.withdrawalAmount,
                        style = MaterialTheme.typography.bodyMedium,
                        color = ComposeColor.Slate
                    )
                }

                // TDS row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // The label places tdsPercentage directly before a literal %, so a value of 10
                    // reads "TDS (10%)".
                    Text(
                        text = "TDS (${creditBreakdown.tdsPercentage}%)",
                        style = MaterialTheme.typography.bodyMedium,
                        color = ComposeColor.Slate
                    )
                    Text(
                        text = creditBreakdown.tds,
                        style = MaterialTheme.typography.bodyMedium,
                        color = ComposeColor.Slate
                    )
                }

                // Transaction fee row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = "Transaction fee",
                        style = MaterialTheme.typography.bodyMedium,
                        color = ComposeColor.Slate
                    )
                    // Unlike the commission row, the fee row has no condition and appears even
                    // when the fee is zero.
                    Text(
                        text = creditBreakdown.fee,
                        style = MaterialTheme.typography.bodyMedium,
                        color = ComposeColor.Slate
                    )
                }

                // Agency commission row (if applicable)
                if (creditBreakdown.commissionPercentageDouble > 0) {
                    // The test reads commissionPercentageDouble, but the label shows
                    // commissionPercentage, so the two fields must agree. With 0 or a negative
                    // value, the whole row, label and amount, is left out and the divider follows
                    // the fee row.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Text(
                            text = "Agency commission (${creditBreakdown.commissionPercentage}%)",
                            style = MaterialTheme.typography.bodyMedium,
                            color = ComposeColor.Slate
                        )
                        Text(
                            text = creditBreakdown.commission,
                            style = MaterialTheme.typography.bodyMedium,
                            color = ComposeColor.Slate
                        )
                    }
                }

                // Separator
                DividerSpacer()

                // Credit Amount row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text(
                        text = "Credit Amount",
                        style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.Bold,
                        color = ComposeColor.Gray
                    )
                    // creditAmount is displayed as given, not summed from the rows above, so the
                    // entries must already hold a total that matches them. The bold titleMedium
                    // style in the Secondary colour sets it apart from the plain rows.
                    Text(
                        text = creditBreakdown.creditAmount,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold,
                        color = ComposeColor.Secondary
                    )
                }
            }

            // The two buttons below differ only in text, callback and buttonType. Go Back sets
            // buttonType to 1, while Confirm keeps ActionButton's default.
            VerticalSpacer(16f)

            // Button Rows
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Back Button
                ActionButton(
                    modifier = Modifier.weight(1f),
                    buttonSize = 5,
                    buttonType = 1,
                    text = "Go Back",
                    onClick = goBackAction
                )

                // Both buttons take weight(1f), so after this fixed 16dp gap they share the
                // remaining row width equally.
                Spacer(Modifier.width(16.dp))

                // Confirm Button
                ActionButton(
                    modifier = Modifier.weight(1f),
                    buttonSize = 5,
                    text = "Confirm",
                    onClick = confirmAction
                )
            }
        }
    }
}
