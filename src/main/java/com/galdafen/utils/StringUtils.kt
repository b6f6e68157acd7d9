/*
 * Gives a nullable string a fallback; only null is replaced, not "".
 */
package com.galdafen.utils

fun String?.orDefault(default: String = ""): String = this ?: default
