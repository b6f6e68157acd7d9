/*
 * Lays out three call controls (Bluetooth, speaker and mic) centered in a row 36 dp apart. Each
 * control is an OptionPreview wired to its own click callback. The integer states choose each
 * control's icon and label, and the state and a fixed style number are passed through unchanged.
 */
package com.fendelor.commonui.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.R
import com.fendelor.commonui.utility.extensions.clickableRipple

@Composable
fun CallActions(
    micState: Int,
    speakerState: Int,
    bluetoothState: Int,
    onMuteClick: () -> Unit,
    onSpeakerClick: () -> Unit,
    onBluetoothClick: () -> Unit,
) {

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(36.dp, Alignment.CenterHorizontally)
    ) {
        // Only bluetoothState 2 shows the connected icon; every other value shows the plain
        // Bluetooth icon.
        OptionPreview(
            modifier = Modifier.clickableRipple(onClick = onBluetoothClick),
            name = "Bluetooth",
            if (bluetoothState == 2) R.drawable.ic_call_bluetooth_connected else R.drawable.ic_call_bluetooth,
            style = 2,
            state = bluetoothState
        )
        // speakerState 1 shows the "Speaker OFF" label with the off icon; any other value shows
        // "Speaker ON" with the on icon.
        OptionPreview(
            modifier = Modifier.clickableRipple(onClick = onSpeakerClick),
            name = if (speakerState == 1) "Speaker OFF" else "Speaker ON",
            if (speakerState == 1) R.drawable.ic_speaker_off else R.drawable.ic_speaker_on, style = 1,
            state = speakerState
        )
        // micState 1 shows the microphone-off icon; any other value shows the on icon, and the
        // label stays "Mic" either way.
        OptionPreview(
            modifier = Modifier.clickableRipple(onClick = onMuteClick),
            name = "Mic",
            imageRes = if (micState == 1) R.drawable.ic_microphone_off else R.drawable.ic_microphone_on,
            style = 0,
            state = micState
        )
    }
}
