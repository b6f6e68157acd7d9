/*
 * Runtime-retained annotation whose companion holds the config key strings for the home, chat and
 * call backgrounds.
 */
package com.fendelor.data.database

@Retention(AnnotationRetention.RUNTIME)
annotation class ConfigKeyName {
    companion object {
        const val HOME_BACKGROUND = "homepage"
        const val CHAT_BACKGROUND = "chatpage"
        const val CALL_BACKGROUND = "callpage"
    }
}
