/*
 * Defines a sealed type of init actions, including the singleton InitJuspay.
 */
package com.fendelor.commonui.viewmodel

sealed class ConnectoInitAction {

    object InitJuspay : ConnectoInitAction()

}
