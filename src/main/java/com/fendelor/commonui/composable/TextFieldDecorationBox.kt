/*
 * Renders a Material 3 text field decoration around a caller-supplied inner text field, using
 * text, enabled state, visual transformation, interaction source, placeholder, shape and colors
 * fixed at construction.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

/**
 * All settings are fixed when the instance is built, so changing any of them needs a new instance.
 */
class TextFieldDecorationBox(
    private val text: String,
    private val enabled:Boolean,
    private val visualTransformation: VisualTransformation,
    private val interactionSource: MutableInteractionSource,
    private val placeholder:@Composable() () -> Unit,
    private val shape: Shape,
    private val colors: TextFieldColors
){
    @Composable()
    operator fun invoke(innerTextField: @Composable() () -> Unit) {
        // text should equal the field's real value, because the decoration box uses it to decide
        // whether the placeholder shows; zero padding leaves the inner field flush with the
        // container.
        TextFieldDefaults.DecorationBox(
            value = text,
            innerTextField = innerTextField,
            enabled = enabled,
            singleLine = false,
            visualTransformation = visualTransformation,
            interactionSource = interactionSource,
            placeholder = placeholder,
            shape = shape,
            contentPadding = PaddingValues(0.dp),
            colors = colors
        )
    }
}
