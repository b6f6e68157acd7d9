package com.fendelor.commonui.viewmodel

/**
 * Declares no members.
 */
interface SocketDelegate
