/*
 * Int codes for three web pages, 0 through 2, in an annotation's companion.
 */
package com.fendelor.utilities.annotations

@Retention(AnnotationRetention.RUNTIME)
annotation class WebPages() {
    companion object{
        const val PRIVACY_POLICY = 0
        const val TERMS_AND_CONDITION = 1
        const val ABOUT_US = 2
    }
}
