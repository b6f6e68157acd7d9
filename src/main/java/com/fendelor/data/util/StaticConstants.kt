/*
 * Defines string constants for user roles and account verification states.
 */
package com.fendelor.data.util

const val ROLE_CREATOR = "CREATOR"

const val ROLE_USER = "USER"

const val ROLE_GUEST = "GUEST"

const val VERIFICATION_PENDING = "PENDING"

const val VERIFICATION_VERIFIED = "VERIFIED"

const val VERIFICATION_REVERIFY = "REVERIFY"
