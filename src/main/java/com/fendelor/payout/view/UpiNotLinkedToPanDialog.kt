/*
 * Draws a modal dialog from a `DialogContent` model and offers two actions below it.
 * `UpiNotLinkedToPanDialog` wraps the card from `upiNotLinkedDialogBody` in a Compose `Dialog`.
 * The card puts a scrolling `renderDialogContent` column above two equal-width buttons.
 * `renderDialogContent` walks the sections in list order and picks a layout by `ContentType`,
 * handing each bullet to `renderBulletItem`. That function recurses into nested items and uses
 * `renderFormattedText` for bold or italic runs. `upiNotLinkedContent` is one ready-built
 * `DialogContent` value in this shape.
 */
package com.fendelor.payout.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.fendelor.commonui.composable.ActionButton
import com.fendelor.commonui.composable.WidthSpacer
import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.data.remote.payout.BulletItem
import com.fendelor.data.remote.payout.ContentSection
import com.fendelor.data.remote.payout.ContentType
import com.fendelor.data.remote.payout.DialogContent
import com.fendelor.data.remote.payout.FormattedText

/**
 * Dialog to display when UPI is not linked to PAN
 */
@Composable
fun UpiNotLinkedToPanDialog(
    dialogContent: DialogContent,
    onChangeUpi: () -> Unit,
    onContinue: () -> Unit,
    onDismiss: () -> Unit
) {
    // `Dialog` stays shown for as long as this composable is in composition, so the caller must
    // stop composing it when `onDismiss` fires (a back press or a tap outside the card) or after
    // either button's callback.
    Dialog(onDismissRequest = onDismiss) {
        // The body gets only the two button callbacks, so dismissal reaches the caller only
        // through `onDismissRequest` on the `Dialog` above.
        upiNotLinkedDialogBody(dialogContent, onChangeUpi, onContinue)
    }
}

/**
 * The dialog's card: the server's content, scrolling, over the two choices.
 */
@Composable
private fun upiNotLinkedDialogBody(
    dialogContent: DialogContent,
    onChangeUpi: () -> Unit,
    onContinue: () -> Unit
) {
    // The background comes before the padding, so the white rounded card also covers the 20dp
    // inset around the content.
    Column(
        modifier = Modifier
            .background(ComposeColor.White, RoundedCornerShape(16.dp))
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // `weight(1f, fill = false)` lets this column shrink to the height left after the spacer
        // and buttons when the text is long, without stretching it when the text is short. The
        // buttons therefore stay on screen, and the bounded height is what lets the inner
        // `verticalScroll` scroll.
        Column(modifier = Modifier.weight(1f, fill = false)) {
            renderDialogContent(dialogContent)
        }
        Spacer(Modifier.height(16.dp))
        // Both buttons carry `weight(1f)`, so they split the width left after the 12dp spacer
        // equally.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            // The two buttons differ only in text, callback and the explicit `buttonType` passed
            // here, while the second keeps `ActionButton`'s default.
            ActionButton(modifier = Modifier.weight(1f), buttonType = 1, text = "CHANGE UPI", onClick = onChangeUpi)
            WidthSpacer(12)
            ActionButton(modifier = Modifier.weight(1f), text = "CONTINUE", onClick = onContinue)
        }
    }
}

/**
 * Holds one `PARAGRAPH` followed by two `NUMBERED_SECTION`s. Each formatted bullet carries both a
 * plain `text` and `formattedParts`. Because `hasFormatting` is true and the parts are non-null,
 * `renderBulletItem` draws the parts and ignores `text`. The last bullet of section 2 has two
 * unformatted `nestedItems`, which draw with the hollow glyph.
 */
val upiNotLinkedContent = DialogContent(
    title = "UPI not linked to PAN",
    sections = listOf(
        // Paragraph
        ContentSection(
            type = ContentType.PARAGRAPH,
            content = "To comply with applicable tax laws (1% TDS) and ensure smooth and lawful disbursal of earnings, Zentavo collects both PAN and UPI details from creators. The PAN is used to determine applicable TDS (Tax Deducted at Source) rates as per Indian Income Tax regulations, while the UPI ID is used to credit the earned payouts."
        ),
        // Numbered Section (1)
        ContentSection(
            type = ContentType.NUMBERED_SECTION,
            index = "1",
            title = "Creator's Responsibility to Provide Accurate UPI Details",
            items = listOf(
                BulletItem(
                    text = "The Creator must ensure that the UPI ID provided for receiving payouts belongs to the same individual/entity whose PAN details have been submitted for KYC verification.",
                    hasFormatting = true,
                    formattedParts = listOf(
                        FormattedText("The Creator must ensure that the UPI ID provided for receiving payouts ", isBold = false),
                        FormattedText("belongs to the same individual/entity whose PAN details have been submitted", isBold = true),
                        FormattedText(" for KYC verification.", isBold = false)
                    )
                ),
                BulletItem(
                    text = "In the event that the UPI ID does not match the PAN-holder's name, the Creator is responsible for understanding the tax implications that may arise from such discrepancies.",
                    hasFormatting = true,
                    formattedParts = listOf(
                        FormattedText("In the event that the UPI ID does ", isBold = false),
                        FormattedText("not match the PAN-holder's name", isBold = true),
                        FormattedText(", the Creator is responsible for understanding the tax implications that may arise from such discrepancies.", isBold = false)
                    )
                )
            )
        ),
        // Numbered Section (2)
        ContentSection(
            type = ContentType.NUMBERED_SECTION,
            index = "2",
            title = "Tax Deduction Liability",
            items = listOf(
                BulletItem(
                    text = "As per the Income Tax Act, 1961, TDS is required to be deducted based on the verified PAN.",
                    hasFormatting = true,
                    formattedParts = listOf(
                        FormattedText("As per the Income Tax Act, 1961, TDS is required to be deducted based on the ", isBold = false),
                        FormattedText("verified PAN", isBold = true),
                        FormattedText(".", isBold = false)
                    )
                ),
                BulletItem(
                    text = "In cases where the PAN and UPI details are mismatched, and/or the payout recipient is a different individual or account holder, the Income Tax Department may consider such transactions as non-compliant and may apply a higher TDS rate under Section 206AA or other relevant provisions.",
                    hasFormatting = true,
                    formattedParts = listOf(
                        FormattedText("In cases where the PAN and UPI details are mismatched, and/or the payout recipient is a different individual or account holder, the ", isBold = false),
                        FormattedText("Income Tax Department may consider such transactions as non-compliant", isBold = true),
                        FormattedText(" and may apply ", isBold = false),
                        FormattedText("a higher TDS rate", isBold = true),
                        FormattedText(" under Section 206AA or other relevant provisions.", isBold = false)
                    )
                ),
                BulletItem(
                    text = "The platform (Zentavo) will not be held liable for any consequences, including but not limited to:",
                    hasFormatting = true,
                    formattedParts = listOf(
                        FormattedText("The platform (Zentavo) will ", isBold = false),
                        FormattedText("not be held liable", isBold = true),
                        FormattedText(" for any consequences, including but not limited to:", isBold = false)
                    ),
                    nestedItems = listOf(
                        BulletItem(
                            text = "Higher TDS deduction (up to 20%)",
                            hasFormatting = false
                        ),
                        BulletItem(
                            text = "Delayed refunds from the Income Tax Department",
                            hasFormatting = false
                        )
                    )
                )
            )
        )
    )
)

/**
 * Every section, whatever its type, is followed by a 16dp spacer. A section that draws nothing
 * still leaves a gap.
 */
@Composable
fun renderDialogContent(content: DialogContent) {
    // `rememberScrollState` keeps the scroll offset across recompositions. The height bound needed
    // for scrolling comes from the weighted column in `upiNotLinkedDialogBody`.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null `sections` list leaves the column empty and raises no error.
        content.sections?.forEach { section ->
            when (section.type) {
                ContentType.PARAGRAPH -> {
                    // A paragraph with null `content` draws nothing, but the spacer below still
                    // runs.
                    section.content?.let {
                        Text(
                            text = it,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 8.dp),
                            style = MaterialTheme.typography.bodyMedium,
                            color = ComposeColor.Slate
                        )
                    }
                }
                // Draws a header row and then the items, at top level rather than nested. Index
                // "2" and title "Tax Deduction Liability" render as "2." and the title, 2dp apart.
                // Only the title carries the 8dp bottom padding, so the row's height comes from
                // the title.
                ContentType.NUMBERED_SECTION -> {
                    Row(horizontalArrangement = Arrangement.Start,   verticalAlignment = Alignment.Top){
                        // Without an index, the title starts after the 2dp spacer alone. Without a
                        // title, the row has no bottom padding before the first bullet.
                        section.index?.let {
                            Text(
                                text = "$it.",
                                style = MaterialTheme.typography.titleMedium,
                                color = ComposeColor.Slate,
                            )
                        }
                        WidthSpacer(2.dp)
                        section.title?.let {
                            Text(
                                text = it,
                                style = MaterialTheme.typography.titleMedium,
                                color = ComposeColor.Slate,
                                modifier = Modifier.padding(bottom = 8.dp)

                            )
                        }
                    }

                    // Section items
                    section.items?.forEach { item ->
                        renderBulletItem(item = item, isNested = false)
                    }


                }
                // Same item loop as a numbered section, but with no header row.
                ContentType.BULLET_LIST -> {
                    section.items?.forEach { item ->
                        renderBulletItem(item = item, isNested = false)
                    }
                }
                // A section with no type draws nothing, yet still gets the spacer at the end of
                // the loop.
                null -> {}
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Draws one bullet row and recurses for its children, so bullets can nest to any depth.
 */
@Composable
fun renderBulletItem(item: BulletItem, isNested: Boolean) {
    // Only two looks exist. Every level below the top uses the hollow glyph and 20dp padding.
    val bulletChar = if (isNested) "◦" else "•"
    val startPadding = if (isNested) 20.dp else 16.dp

    // Nested rows sit inside the parent's content column, after its glyph, so indentation adds up.
    // A first-level child starts at 16dp plus the glyph width plus 8dp plus its own 20dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = startPadding, bottom = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Bullet symbol
        Text(
            text = bulletChar,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(end = 8.dp),
            color = ComposeColor.Slate

        )

        // Content
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The formatted path is taken only when `hasFormatting` is exactly true and the parts
            // exist. A null or false flag, or null parts, falls back to `text`. If `text` is also
            // null, only the glyph and any nested items appear.
            if (item.hasFormatting == true && item.formattedParts != null) {
                renderFormattedText(item.formattedParts!!)
            } else {
                item.text?.let {
                    Text(
                        text = it,
                        style = MaterialTheme.typography.bodyMedium,
                        color = ComposeColor.Slate
                    )
                }
            }

            // Render nested items
            item.nestedItems?.forEach { nestedItem ->
                renderBulletItem(nestedItem, isNested = true)
            }
        }
    }
}

/**
 * Joins all parts, in order, into one `AnnotatedString` drawn by a single `Text`, so lines wrap
 * across part boundaries as one paragraph.
 */
@Composable
fun renderFormattedText(formattedParts: List<FormattedText>) {
    val annotatedText = buildAnnotatedString {
        formattedParts.forEach { part ->
            part.text?.let { text: String ->
                when {
                    // Bold is checked first, so a part marked both bold and italic renders bold
                    // only.
                    part.isBold == true -> {
                        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                            append(text)
                        }
                    }
                    part.isItalic == true -> {
                        withStyle(SpanStyle(fontStyle = FontStyle.Italic)) {
                            append(text)
                        }
                    }
                    else -> {
                        // Parts whose flags are null or false keep the base style from the `Text`
                        // below.
                        append(text)
                    }
                }
            }
        }
    }

    // Style and colour apply to the whole string. The spans change only weight or font style, so
    // bold runs stay slate, like the rest.
    Text(
        text = annotatedText,
        style = MaterialTheme.typography.bodyMedium,
        color = ComposeColor.Slate
    )
}
