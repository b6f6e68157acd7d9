/*
 * Sealed result type that the deserializer returns for incoming signaling text.
 */
package com.fendelor.data.data.agoraSignaling

sealed interface RTMMessage
