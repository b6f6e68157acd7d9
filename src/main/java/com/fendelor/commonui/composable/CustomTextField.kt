/*
 * Wraps BasicTextField in the Material 3 text field decoration, giving a labelled, shaped,
 * multi-line field with caller-chosen colors. The caller owns the text: value is shown as given,
 * and edits appear only once onValueChange leads to a new value. value, enabled, singleLine and
 * visualTransformation go to both the field and its decoration so the two agree.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import com.fendelor.commonui.theme.ConnectoShapes

/**
 * The opt-in lets Material 3 APIs marked experimental be called here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier,
    enabled: Boolean = true,
    textStyle: TextStyle,
    label : @Composable (() -> Unit),
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    maxLines: Int,
    minLines: Int = 1,
    shape: Shape = ConnectoShapes.SquareShape,
    colors: TextFieldColors
) {
    // The field and the decoration box share one remembered interaction source. This lets the
    // decoration see the field's focus and press events and restyle the label and colors, and the
    // source survives recomposition.
    val interactionSource = remember { MutableInteractionSource()  }

    // The cursor is always black, whatever colors holds. singleLine is false, so maxLines and
    // minLines bound the field's visible height.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        enabled = enabled,
        textStyle = textStyle,
        singleLine = false,
        maxLines = maxLines,
        minLines = minLines,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(Color.Black),
        decorationBox = { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = false,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                label = label,
                shape = shape,
                colors = colors
            )
        }
    )

}
