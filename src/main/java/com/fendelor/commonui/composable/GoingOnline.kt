package com.fendelor.commonui.composable

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fendelor.commonui.R
import com.fendelor.commonui.theme.ComposeColor

/**
 * contentDescription is null, so accessibility services treat the icon as decorative.
 */
val goingOnlineLambdaA: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.connector),
        contentDescription = null,
        modifier = Modifier.size(24.dp),
        tint = ComposeColor.White,
    )
}
/**
 * The ColumnScope receiver means this can only be called inside a Column, where it adds an 8dp
 * vertical gap.
 */
val goingOnlineLambdaB: @Composable ColumnScope.() -> Unit = {
    Spacer(modifier = Modifier.height(8.dp))
}
/**
 * alignBy needs the RowScope receiver. It lines up this text's last baseline with Row siblings
 * that also use alignBy.
 */
val goingOnlineLambdaC: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.connecting_to_executive),
        modifier = Modifier.alignBy(LastBaseline),
        color = ComposeColor.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )
}
