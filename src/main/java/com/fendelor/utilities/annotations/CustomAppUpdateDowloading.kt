package com.fendelor.utilities.annotations

/**
 * Defines the download states of a custom app update.
 * Use this annotation to ensure only valid download state constants are used for custom updates.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class CustomAppUpdateDowloading() {
    /**
     * FAILED is 0, so a zero-initialized Int reads as a failed download, not as no download yet.
     */
    companion object {
        /** Update download failed.*/
        const val FAILED = 0
        /** Update is downloading */
        const val UPDATE_DOWNLOADING = 1
        /** Update download is completed and ready to be installed.*/
        const val UPDATE_DOWNLOADED = 2
    }
}
