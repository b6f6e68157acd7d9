/*
 * Declares SmartLazyListController as a class with no members, constructor parameters or state.
 */
package com.fendelor.commonui.utility

class SmartLazyListController
