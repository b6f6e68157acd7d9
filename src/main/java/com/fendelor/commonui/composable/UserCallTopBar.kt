package com.fendelor.commonui.composable

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.R
import com.fendelor.commonui.theme.ComposeColor

/**
 * Padding comes after size, so the icon keeps a 28dp touch area but is drawn within 20dp.
 */
val userCallTopBarLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.caret_down),
        contentDescription = stringResource(R.string.notifications),
        modifier =
            Modifier
                .size(28.dp)
                .padding(4.dp),
        tint = ComposeColor.White,
    )
}
