/*
 * Shared input-data keys, plus the log tag and the upload media type.
 */
package com.fendelor.onboarding.worker

const val LOG_TAG = "UploadManagerHelper"
const val RECORDING_UPLOAD_PRE_SIGNED_URL = "URL_TO_UPLOAD"
const val RECORDED_FILE_ABSOLUTE_PATH = "ABSOLUTE_FILE_URL_TO_UPLOAD"
const val MPEG_FORMAT = "audio/mpeg"
