/*
 * Manages audio focus and output routing for a voice call, and reports each routing change as an
 * AudioFocusCallback event on a shared flow. initAudioManager must run first, because it fetches
 * the system AudioManager and every other method reaches it through null-safe calls; before that,
 * those methods change nothing and requestFocus logs 0. Device plug and unplug callbacks,
 * toggleAudioRoute, toggleSpeaker, setBluetoothRoute and applyDefaultRoute change routing through
 * AudioManager and push events through triggerEvent. On API 31 and up, routing goes through
 * setCommunicationDevice; below that, it goes through the speakerphone and Bluetooth SCO flags.
 */
package com.fendelor.agoraaudiocall.manager

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
import android.media.AudioDeviceInfo.TYPE_BLUETOOTH_SCO
import android.media.AudioDeviceInfo.TYPE_WIRED_HEADPHONES
import android.media.AudioDeviceInfo.TYPE_WIRED_HEADSET
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.AudioManager.GET_DEVICES_OUTPUTS
import android.os.Build
import com.fendelor.agoraaudiocall.manager.callback.AudioFocusCallback
import com.fendelor.utilities.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AudioFocusManager @Inject constructor(@ApplicationContext private val context: Context) {
    /**
     * Null until initAudioManager runs, and it stays null if the system service cannot be cast to
     * AudioManager.
     */
    internal var audioManager: AudioManager? = null
    /**
     * Stored by requestFocus on API 26+ so that abandonFocus can hand back the same request
     * object.
     */
    private var focusRequest: AudioFocusRequest? = null
    /**
     * Has no replay and no buffer, so an event emitted while nobody collects is dropped. In this
     * class, BluetoothDeviceConnected(0) goes with a Bluetooth route, (1) with Bluetooth present
     * but the speaker chosen, and (2) with no Bluetooth. SetSpeakerEnable(0) goes with the speaker
     * or a lost headset, and (1) with any other output.
     */
    private val _events = MutableSharedFlow<AudioFocusCallback>()
    val events  = _events

    /**
     * The scope used for emitting audio events.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job())

    /**
     * Change in Audio Focus
     */
    private val focusListener = AudioFocusListener(this)

    /**
     * Registered with a null handler, so these callbacks run on the main looper's thread.
     */
    private val audioDeviceCallback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) {
            // Each SCO or A2DP device in the batch emits its own pair of events, so a headset
            // listed as both SCO and A2DP yields two
            // BluetoothDeviceConnected(0)/SetSpeakerEnable(1) pairs.
            for (device in addedDevices) {
                Log.d("AudioFocusManager", "onAudioDevicesAdded: ${device.type}")
                if (device.type == TYPE_BLUETOOTH_SCO || device.type == TYPE_BLUETOOTH_A2DP) {
                    Log.d("AudioFocusManager", "Bluetooth audio device connected: ${device.productName}")
                    triggerEvent(AudioFocusCallback.BluetoothDeviceConnected(0))
                    triggerEvent(AudioFocusCallback.SetSpeakerEnable(1))
                }
            }
        }

        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) {
            for (device in removedDevices) {
                Log.d("AudioFocusManager", "onAudioDevicesRemoved: ${device.type}")
                // These branches only emit events and never change the route themselves, so
                // collectors must act on them. Other device types emit nothing.
                when(device.type){
                    TYPE_WIRED_HEADPHONES, TYPE_WIRED_HEADSET -> triggerEvent(AudioFocusCallback.SetSpeakerEnable(0))
                    TYPE_BLUETOOTH_SCO, TYPE_BLUETOOTH_A2DP -> {
                        Log.d("AudioFocusManager", "Bluetooth audio device connected: ${device.productName}")
                        triggerEvent(AudioFocusCallback.BluetoothDeviceConnected(2))
                        triggerEvent(AudioFocusCallback.SetSpeakerEnable(0))
                    }
                }
            }
        }
    }

    /**
     * Requests audio focus for voice communication.
     */
    fun requestFocus() {
        Log.d("AudioFocusManager", "getFocus: ")
        // result is 0 when audioManager is null. It is only logged, so callers cannot tell whether
        // focus was granted.
        val result: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.d("AudioFocusManager", "addAudioFocusRequest: O")
            focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setOnAudioFocusChangeListener(
                    focusListener
                )
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build()
                )
                .build()
           focusRequest?.let { audioManager?.requestAudioFocus(it) } ?: 0
        } else {
            audioManager?.requestAudioFocus(
               focusListener,
                AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN
            ) ?: 0
        }
        Log.d("AudioFocusManager", "getFocus: $result")
    }

    /**
     * Returns the current audio mode, or null when no [AudioManager] is available.
     */
    fun getAudioMode(): Int? {
        val mode = audioManager?.mode
        Log.d("AudioFocusManager", "getMode: $mode")
        return mode
    }

    fun toggleSpeaker(enable: Boolean) {
        try {
            // Mode is reset to MODE_NORMAL first, and the non-speaker branches below switch it to
            // MODE_IN_COMMUNICATION. After the speaker is enabled, the mode therefore stays
            // normal.
            audioManager?.mode = AudioManager.MODE_NORMAL

            Log.d("AudioFocusManager", "toggleSpeaker: $enable")
            // On API 31+, enabling with no matching speaker output leaves the route untouched and
            // emits nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val availableDevices = audioManager?.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                val loudspeakerDevice = availableDevices?.find { it.type == AUDIO_DEVICE_TYPE_SPEAKER }
                val earpieceDevice = availableDevices?.find { it.type == AUDIO_DEVICE_TYPE_PHONE }
                val wiredDevice = availableDevices?.find { it.type == AudioDeviceInfo.TYPE_WIRED_HEADSET || it.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES }

                if (enable) {
                    if (loudspeakerDevice != null) {
                        audioManager?.setCommunicationDevice(loudspeakerDevice)
                        triggerEvent(AudioFocusCallback.SetSpeakerEnable(0))
                        // Example: toggleSpeaker(true) with an SCO output present emits
                        // SetSpeakerEnable(0) and then BluetoothDeviceConnected(1); with no SCO
                        // output, the second event is BluetoothDeviceConnected(2).
                        if (isBluetoothConnected()) {
                            triggerEvent(AudioFocusCallback.BluetoothDeviceConnected(1))
                        } else {
                            triggerEvent(AudioFocusCallback.BluetoothDeviceConnected(2))
                        }
                    }
                } else {
                    triggerEvent(AudioFocusCallback.SetSpeakerEnable(1))
                    Log.d("AudioFocusManager", "toggleSpeaker: ${isBluetoothConnected()}")
                    // With SCO present, only the mode changes here and no communication device is
                    // set. Without SCO, a wired headset is chosen over the earpiece, and if
                    // neither is present nothing is routed.
                    if (isBluetoothConnected()) {
                        audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
                        triggerEvent(AudioFocusCallback.BluetoothDeviceConnected(0))
                    } else if (!isBluetoothConnected()) {
                        triggerEvent(AudioFocusCallback.BluetoothDeviceConnected(2))
                        Log.d("AudioFocusManager", "toggleSpeaker: !isBluetoothAvailable $wiredDevice $earpieceDevice")
                        if (wiredDevice != null) {
                            audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
                            audioManager?.setCommunicationDevice(wiredDevice) ?: return
                        } else if (earpieceDevice != null) {
                            audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
                            audioManager?.setCommunicationDevice(earpieceDevice) ?: return
                        }
                    } else {
                        Log.d("AudioFocusManager", "toggleSpeaker: $wiredDevice $earpieceDevice")
                        if (wiredDevice != null) {
                            audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
                            audioManager?.setCommunicationDevice(wiredDevice) ?: return
                        } else if (earpieceDevice != null) {
                            audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
                            audioManager?.setCommunicationDevice(earpieceDevice) ?: return
                        }
                    }
                }
            } else {
                // Below API 31, enable emits SetSpeakerEnable(0) with MODE_NORMAL, and disable
                // emits 1 with MODE_IN_COMMUNICATION. The speakerphone flag then follows enable.
                triggerEvent(AudioFocusCallback.SetSpeakerEnable(if (enable) 0 else 1))
                if (enable) audioManager?.mode = AudioManager.MODE_NORMAL
                else audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
                audioManager?.isSpeakerphoneOn = enable
            }
        } catch (e: Exception) {
            // Any exception is printed and swallowed, so the caller gets no signal, and events
            // emitted before the failure are not taken back.
            e.printStackTrace()
        }
    }

    /**
     * Emits a connected event if a Bluetooth output is already present, then listens for device changes.
     */
    fun initAudioManager() {
        audioManager = this.context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

        val deviceInfos = audioManager?.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
        var isBluetoothAvailable = false
        for (i in deviceInfos.orEmpty()) {
            if (i.type == TYPE_BLUETOOTH_SCO || i.type == TYPE_BLUETOOTH_A2DP) {
                isBluetoothAvailable = true
                break
            }
        }
        if (isBluetoothAvailable) {
            // This launch is dispatched, unlike triggerEvent's, so collectors may receive it after
            // events triggered just after this call.
            scope.launch { _events.emit(AudioFocusCallback.BluetoothDeviceConnected(0)) }
        }

        // Registration comes after the check above. If the platform reports already-connected
        // outputs to onAudioDevicesAdded, the same headset can produce BluetoothDeviceConnected(0)
        // twice.
        audioManager?.registerAudioDeviceCallback(audioDeviceCallback, null)
    }

    /**
     * Only SCO outputs count here, while the device callbacks and initAudioManager also accept
     * A2DP. An A2DP-only device therefore emits connected events but fails this check.
     */
    fun isBluetoothConnected(): Boolean {
        val devices = audioManager?.getDevices(GET_DEVICES_OUTPUTS)
        return devices?.any { it.type == TYPE_BLUETOOTH_SCO } == true
    }

    fun abandonFocus() {
        Log.d("AudioFocusManager", "removeFocus: ")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // If focus was never requested, focusRequest is null and nothing is abandoned.
            focusRequest?.let { audioManager?.abandonAudioFocusRequest(it) }
            focusRequest = null
        } else {
            audioManager?.abandonAudioFocus(focusListener)
        }
    }

    fun applyDefaultRoute() {
        // Emits events only and does not change the route.
        if (isBluetoothConnected()) {
            triggerEvent(AudioFocusCallback.BluetoothDeviceConnected(0))
            triggerEvent(AudioFocusCallback.SetSpeakerEnable(1))
        } else {
            triggerEvent(AudioFocusCallback.BluetoothDeviceConnected(2))
            triggerEvent(AudioFocusCallback.SetSpeakerEnable(0))
        }
    }

    fun toggleAudioRoute(audio: Int, position: Int) {
        Log.d("AudioFocusManager", "toggleAudioRoute: $audio $position")
        // Worked cases: (1, 0) turns the speaker on and Bluetooth off; (1, 1) and (2, 0) turn the
        // speaker off and Bluetooth on; (2, 1) turns the speaker on and Bluetooth off; (2, 2)
        // skips toggleSpeaker and only turns Bluetooth off. Any other audio value does nothing.
        when (audio) {
            1 -> {
                toggleSpeaker(position == 0)
                setBluetoothRoute(position != 0)
            }

            2 -> {
                if (position != 2) {
                    toggleSpeaker(position != 0)
                }
                setBluetoothRoute(position == 0)
            }
        }
    }

    fun setBluetoothRoute(enable: Boolean) {
        // Without an SCO output, this method changes nothing and emits nothing.
        if (isBluetoothConnected()) {
            audioManager?.mode = AudioManager.MODE_NORMAL

            // Below API 31 with off-call SCO support, the SCO flag and the speakerphone flag are
            // always set opposite to each other.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && audioManager?.isBluetoothScoAvailableOffCall == true) {
                if (enable) {
                    audioManager?.startBluetoothSco()
                    audioManager?.isBluetoothScoOn = true
                    audioManager?.isSpeakerphoneOn = false
                    triggerEvent(AudioFocusCallback.SetSpeakerEnable(1))
                    triggerEvent(AudioFocusCallback.BluetoothDeviceConnected(0))
                } else {
                    audioManager?.stopBluetoothSco()
                    audioManager?.isBluetoothScoOn = false
                    audioManager?.isSpeakerphoneOn = true
                    triggerEvent(AudioFocusCallback.SetSpeakerEnable(0))
                    triggerEvent(AudioFocusCallback.BluetoothDeviceConnected(1))
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val availableDevices = audioManager?.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
                val bluetoothDevice = availableDevices?.find { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }
                val speakerDevice = availableDevices?.find { it.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER }

                if (enable) {
                    if (bluetoothDevice != null) {
                        audioManager?.setCommunicationDevice(bluetoothDevice)
                        triggerEvent(AudioFocusCallback.SetSpeakerEnable(1))
                        triggerEvent(AudioFocusCallback.BluetoothDeviceConnected(0))
                    }
                } else {
                    audioManager?.mode = AudioManager.MODE_NORMAL
                    if (speakerDevice != null) audioManager?.setCommunicationDevice(speakerDevice)
                    triggerEvent(AudioFocusCallback.SetSpeakerEnable(0))
                    triggerEvent(AudioFocusCallback.BluetoothDeviceConnected(1))
                }
            } else {
                // This branch is reached below API 31 without off-call SCO. It forces the speaker
                // on and reports no Bluetooth, whatever enable is.
                audioManager?.isSpeakerphoneOn = true
                triggerEvent(AudioFocusCallback.SetSpeakerEnable(0))
                triggerEvent(AudioFocusCallback.BluetoothDeviceConnected(2))
            }
        }
    }

    fun triggerEvent(state: AudioFocusCallback) {
        // UNDISPATCHED starts emit on the calling thread at once, so consecutive calls begin
        // emitting in call order. An emit that suspends resumes on Dispatchers.IO.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            _events.emit(state)
        }
    }
}
