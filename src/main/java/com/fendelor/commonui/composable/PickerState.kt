package com.fendelor.commonui.composable

/**
 * Has no members, and as a plain class it compares by identity.
 */
class PickerState
