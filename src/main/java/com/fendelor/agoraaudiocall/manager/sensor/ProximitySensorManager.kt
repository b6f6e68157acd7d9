/*
 * Lets a call screen go dark while something is close to the proximity sensor and light up again
 * when it moves away. registerSensor fetches and caches the sensor and power services and
 * subscribes this object as the listener. onSensorChanged then acquires a proximity screen-off
 * wake lock on a near reading, or releases it through turnOnScreen on a far one. unregisterSensor
 * first releases any held lock, then unsubscribes and drops the cached services, so the next
 * registerSensor fetches them again.
 */
package com.fendelor.agoraaudiocall.manager.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.PowerManager

import com.fendelor.utilities.Log

import javax.inject.Singleton
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

private const val TAG = "ProximitySensorManager"

@Suppress("DEPRECATION")
@Singleton
class ProximitySensorManager @Inject constructor(
    @ApplicationContext private val context: Context
) : SensorEventListener {

    private var sensorManager: SensorManager? = null
    private var proximitySensor: Sensor? = null
    private var powerManager: PowerManager? = null
    private var wakeLock: PowerManager.WakeLock? = null

    fun registerSensor() {
        Log.d(TAG, "register: ")

        Log.d(TAG, "initialize: ")

        // Services are fetched only while their field is null. If the device has no proximity
        // sensor, proximitySensor stays null and the let below registers nothing.
        if (sensorManager == null)
            sensorManager =
                context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager

        if (proximitySensor == null)
            proximitySensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)

        if (powerManager == null)
            powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager

        proximitySensor?.let { sensor ->
            sensorManager?.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    fun turnOnScreen() {
        Log.d(TAG, "turnOnScreen: ")

        // Only a held lock is released, so calling this with no lock, or twice in a row, does
        // nothing.
        if (wakeLock?.isHeld == true) {
            Log.d(TAG, "turnOnScreen: if")
            wakeLock?.release()
            wakeLock = null
        }
    }

    fun unregisterSensor() {
        Log.d(TAG, "unRegister: ")
        // The lock is released before unsubscribing; otherwise no later far reading would arrive
        // to turn the screen back on.
        turnOnScreen()

        sensorManager?.unregisterListener(this)
        sensorManager = null
        proximitySensor = null
        powerManager = null
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    override fun onSensorChanged(event: SensorEvent?) {
        Log.d(TAG, "onSensorChanged: ")

        event?.let { e ->
            if (e.values[0] < e.sensor.maximumRange) {
                Log.d(TAG, "turnOffScreen: ")

                // The isHeld check stops repeated near readings from creating extra locks. If
                // powerManager is null, wakeLock stays null and nothing is acquired.
                if (wakeLock?.isHeld != true) {
                    Log.d(TAG, "turnOffScreen: if")
                    wakeLock =
                        powerManager?.newWakeLock(
                            PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                            "ProximityService:WakeLock"
                        )

                    wakeLock?.acquire()
                }
            } else {
                turnOnScreen()
            }
        }
    }
}
