/*
 * Defines a singleton message item of type UNSUPPORTED. Its first argument is built once, when the
 * object initializes, from nanoTime.
 */
package com.fendelor.chat.viewmodel

data object UnSupported : ChatMessageUiData(System.nanoTime().toString() + "UNSUPPORTED", "UNSUPPORTED")
