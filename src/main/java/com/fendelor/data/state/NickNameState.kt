/*
 * Holds nickname entry state: empty name, Done disabled, no error and not loading by default.
 */
package com.fendelor.data.state

data class NickNameState(
    val nickName: String = "",
    val doneEnabled: Boolean = false,
    val nickNameError: String = "",
    val isLoading: Boolean = false
)
