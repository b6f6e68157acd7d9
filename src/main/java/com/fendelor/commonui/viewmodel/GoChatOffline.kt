/*
 * Defines a private suspend extension on ConnectoViewModel whose empty body does nothing when
 * called.
 */
package com.fendelor.commonui.viewmodel

private suspend fun ConnectoViewModel.goChatOffline() {
}
