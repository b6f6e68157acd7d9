package com.fendelor.commonui.composable

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.IntSize

/**
 * A picker's state: the item it settled on, the images it has tried to load (with a null size for
 * one that failed) and whether they all loaded. As a plain class it compares by identity.
 */
class PickerState {
    var selectedItem: String by mutableStateOf("")

    /** Replaced as a whole on each report, so snapshotFlow sees every change. */
    var imagesLoaded: Map<Any, LoadedImage> by mutableStateOf(emptyMap())

    /** 0 while loading, 1 once every image loaded, 2 once one failed. */
    var loadState: Int by mutableIntStateOf(0)
        private set

    fun setLoaded() { loadState = 1 }

    fun setError() { loadState = 2 }
}

/** One loaded image and its size in pixels, when known. */
data class LoadedImage(val size: IntSize?)
