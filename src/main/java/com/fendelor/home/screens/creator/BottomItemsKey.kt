package com.fendelor.home.screens.creator

// These items have no key, so this is not meant to be called.
private class BottomItemsKey : (Int) -> Any { override fun invoke(index: Int): Any = throw NullPointerException() }
