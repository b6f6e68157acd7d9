/*
 * Declares an empty class with no members or state.
 */
package com.fendelor.home.viewmodel.user

class AutoScrollConfig
