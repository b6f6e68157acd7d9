package com.fendelor.payment.abandoned

import com.fendelor.utilities.extension.formatDurationHms
import com.fendelor.utilities.helper.TimerCallBack

/** Turns a QR countdown tick into the text the QR dialog shows. */
object TimerStateMapper {
    fun mapFromTimerCallBack(timerData: TimerCallBack.QrCodeTimer.TimeRemaining): String =
        formatDurationHms(timerData.timeInSeconds)
}
