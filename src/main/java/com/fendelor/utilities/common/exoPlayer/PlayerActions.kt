/*
 * Commands for dispatchAction; its when covers all three without else.
 */
package com.fendelor.utilities.common.exoPlayer

sealed interface PlayerActions {
    data object Play:PlayerActions;
    data object Pause: PlayerActions;
    data object Release:PlayerActions;
}
