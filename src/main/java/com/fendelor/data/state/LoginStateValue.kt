package com.fendelor.data.state

/** The login screen's step; a restricted login sends the user back to REGISTER. */
enum class LoginStateValue {
    REGISTER,
}
