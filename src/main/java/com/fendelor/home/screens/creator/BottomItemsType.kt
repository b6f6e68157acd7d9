/*
 * Maps any argument, including null, to null.
 */
package com.fendelor.home.screens.creator

private class BottomItemsType : (Any?) -> Any? { override fun invoke(p1: Any?): Any? = null }
