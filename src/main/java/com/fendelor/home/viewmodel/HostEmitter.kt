/*
 * Declares HostEmitter as an empty class with no members or state.
 */
package com.fendelor.home.viewmodel

class HostEmitter
