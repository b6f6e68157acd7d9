/*
 * Builds text-input composables on Compose's BasicTextField, each drawing a placeholder hint over
 * the field while its text is empty. The variants differ in value type and in decoration.
 * StringTextField and BaseEditText take a plain String and FieldValueTextField and
 * CompactTextField a TextFieldValue that also carries the selection. The bare field is drawn by
 * StringTextField, a focus-tracking border by FieldValueTextField, and a box with caller-given
 * colours and radius by the other two. State is hoisted: each takes the current text and reports
 * edits through a callback, so the caller must pass the new value back in or the field never
 * changes.
 */
@file:JvmName("BaseEditTextKt")
package com.fendelor.commonui.composable

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.border
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.theme.ComposeColor

/**
 * Draws the inner field with no decoration; passing singleLine as false gives the field enabled =
 * false, so it can't be focused or edited, while line count is bounded only by maxLines.
 */
@Composable
fun StringTextField(
    modifier: Modifier = Modifier,
    text: String,
    hint: String,
    maxLines: Int = Int.MAX_VALUE,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    textStyle: TextStyle = MaterialTheme.typography.bodyLarge,
    hintStyle: TextStyle = MaterialTheme.typography.bodyLarge,
    onTextChanged: (String) -> Unit
) {
    // The Box stacks its children, so the hint Text declared after the field is drawn on top of
    // it.
    Box(modifier = modifier) {
        BasicTextField(
            value = text,
            onValueChange = onTextChanged,
            enabled = singleLine,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            readOnly = false,
            maxLines = maxLines,
            visualTransformation = visualTransformation,
            cursorBrush = Brush.linearGradient(ComposeColor.PrimaryGradient),
            decorationBox = {
                it()
            },
        )
        // The hint appears only while text is empty and hint is non-empty. With text "" and hint
        // "Search" it is drawn, and once the caller feeds back "a" the next recomposition drops
        // it.
        if (text.isEmpty() && hint.isNotEmpty()) {
            // The hint sits vertically centred at the start edge with 12dp side padding, coloured
            // Slate in hintStyle.
            Text(
                text = hint,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(horizontal = 12.dp),
                color = ComposeColor.Slate,
                style = hintStyle
            )
        }
    }
}


/**
 * Defaults are chained from earlier parameters: text falls back to value or an empty
 * TextFieldValue, hint to label or "", and onTextChanged forwards to onValueChange. With neither
 * callback given, edits are dropped. For example, calling it with value = v and label = "Name"
 * yields text v and hint "Name".
 */
@Composable
fun FieldValueTextField(
    modifier: Modifier = Modifier,
    value: TextFieldValue? = null,
    label: String? = null,
    text: TextFieldValue = value ?: TextFieldValue(),
    hint: String = label.orEmpty(),
    maxLines: Int = Int.MAX_VALUE,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    textStyle: TextStyle = MaterialTheme.typography.bodyLarge,
    hintStyle: TextStyle = MaterialTheme.typography.bodyLarge,
    isError: Boolean = false,
    onValueChange: ((TextFieldValue) -> Unit)? = null,
    onTextChanged: (TextFieldValue) -> Unit = { onValueChange?.invoke(it) }
) {
    // An error shows the typed text in the error colour.
    val textStyle = if (isError) textStyle.copy(color = ComposeColor.Error) else textStyle
    // remember keeps one interaction source across recompositions. A fresh one each time would
    // detach the focus state below from the field's real focus.
    val interactionSource = remember { MutableInteractionSource() }
    // The field reports focus changes through the shared source, and each change recomposes the
    // decoration so the border colour follows focus.
    val focused by interactionSource.collectIsFocusedAsState()
    Box(modifier = modifier) {
        BasicTextField(
            value = text,
            onValueChange = onTextChanged,
            interactionSource = interactionSource,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            readOnly = false,
            maxLines = maxLines,
            visualTransformation = visualTransformation,
            cursorBrush = Brush.linearGradient(ComposeColor.PrimaryGradient),
            decorationBox = {
                BorderedTextFieldDecorator(focused = focused) {
                    // it() is the inner text field; the decoration must call it once for the text
                    // and cursor to show and take input.
                    it()
                }
            },
        )
        // The emptiness check reads text.text because the value here is a TextFieldValue, not a
        // String.
        if (text.text.isEmpty() && hint.isNotEmpty()) {
            Text(
                text = hint,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(horizontal = 12.dp),
                color = ComposeColor.Slate,
                style = hintStyle
            )
        }
    }
}

/**
 * The label serves as the hint, drawn in Silver. The field is always single-line, and the
 * singleLine argument instead sets enabled. labelModifier goes to the field and modifier to the
 * surrounding Box. textColor becomes the border colour, and cornerRadius is turned into dp, so 8f
 * gives 8.dp.
 */
@Composable
@JvmName("LabeledTextField")
fun LabeledTextField(
    modifier: Modifier = Modifier,
    labelModifier: Modifier = Modifier,
    text: String,
    label: String,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    cornerRadius: Float = 8f,
    textColor: Color = ComposeColor.Secondary,
    backgroundColor: Color = ComposeColor.Transparent,
    singleLine: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onTextChanged: (String) -> Unit,

    ) {
    Box(modifier = modifier) {
        // Text style is fixed to bodyLarge here, and no maxLines is passed since singleLine is
        // true.
        BasicTextField(
            value = text,
            onValueChange = onTextChanged,
            modifier = labelModifier,
            enabled = singleLine,
            textStyle = MaterialTheme.typography.bodyLarge,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            readOnly = false,
            singleLine = true,
            visualTransformation = visualTransformation,
            cursorBrush = Brush.linearGradient(ComposeColor.PrimaryGradient),
            decorationBox = {
                BorderedTextFieldBox(
                    backgroundColor = backgroundColor,
                    cornerRadius = cornerRadius.dp,
                    borderColor = textColor
                ) {
                    it()
                }
            },
        )
        // Shows the label as a hint only while no text is entered, using the same overlay
        // placement as the other fields.
        if (text.isEmpty() && label.isNotEmpty()) {
            Text(
                text = label,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(horizontal = 12.dp),
                color = ComposeColor.Silver,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

/**
 * Unlike LabeledTextField, this passes singleLine through as singleLine and leaves enabled,
 * readOnly, maxLines and keyboardActions at their BasicTextField defaults. textColor and
 * backgroundColor have no defaults, and textColor is used for the border, not the text.
 */
@Composable
@JvmName("CompactTextField")
fun CompactTextField(
    modifier: Modifier = Modifier,
    text: TextFieldValue,
    hint: String,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    cornerRadius: Float = 8f,
    textColor: Color,
    backgroundColor: Color,
    singleLine: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onTextChanged: (TextFieldValue) -> Unit
) {
    Box(modifier = modifier) {
        // The decoration box is the same coloured, rounded box as in LabeledTextField, with the
        // radius converted from Float to dp.
        BasicTextField(
            value = text,
            onValueChange = onTextChanged,
            singleLine = singleLine,
            textStyle = MaterialTheme.typography.bodyLarge,
            keyboardOptions = keyboardOptions,
            visualTransformation = visualTransformation,
            cursorBrush = Brush.linearGradient(ComposeColor.PrimaryGradient),
            decorationBox = {
                BorderedTextFieldBox(
                    backgroundColor = backgroundColor,
                    cornerRadius = cornerRadius.dp,
                    borderColor = textColor
                ) {
                    it()
                }
            },
        )
        // Checks text.text, as the value is a TextFieldValue, before overlaying the hint in
        // Silver.
        if (text.text.isEmpty() && hint.isNotEmpty()) {
            Text(
                text = hint,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(horizontal = 12.dp),
                color = ComposeColor.Silver,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    }
}

/** A rounded field border that turns the secondary colour while [focused]. */
@Composable
fun BorderedTextFieldDecorator(focused: Boolean, innerTextField: @Composable () -> Unit) =
    BorderedTextFieldBox(
        backgroundColor = ComposeColor.Transparent,
        cornerRadius = 8.dp,
        borderColor = if (focused) ComposeColor.Secondary else ComposeColor.Silver,
        innerTextField = innerTextField
    )

/** [StringTextField] under the name and argument names other screens use. */
@Composable
fun BaseEditText(
    modifier: Modifier = Modifier,
    value: String? = null,
    phoneNumber: String? = null,
    text: String = value ?: phoneNumber.orEmpty(),
    placeholder: String? = null,
    placeholderText: String? = null,
    hint: String = placeholder ?: placeholderText.orEmpty(),
    maxLines: Int = 1,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    enabled: Boolean = true,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    textColor: Color? = null,
    borderColor: Color? = null,
    textStyle: TextStyle = MaterialTheme.typography.bodyLarge,
    hintStyle: TextStyle = MaterialTheme.typography.bodyLarge,
    onValueChange: (String) -> Unit,
) = StringTextField(
    modifier = if (borderColor != null) modifier.border(1.dp, borderColor, RoundedCornerShape(8.dp)) else modifier,
    text = text,
    hint = hint,
    maxLines = maxLines,
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions,
    singleLine = enabled,
    visualTransformation = visualTransformation,
    textStyle = if (textColor != null) textStyle.copy(color = textColor) else textStyle,
    hintStyle = hintStyle,
    onTextChanged = onValueChange
)
