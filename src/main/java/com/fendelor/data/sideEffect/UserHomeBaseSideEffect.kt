/*
 * Sealed marker extending BaseSideEffect; it declares no cases itself.
 */
package com.fendelor.data.sideEffect

sealed interface UserHomeBaseSideEffect : BaseSideEffect {


}
