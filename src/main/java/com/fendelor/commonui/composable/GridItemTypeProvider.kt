package com.fendelor.commonui.composable

class GridItemTypeProvider(
    val items: List<*>
) : (Int) -> Any?
{
    override operator fun invoke(index: Int): Any? {
        // Looks the item up (bounds check) but reports no content type
        items[index]
        // Every item therefore gets the same null content type.
        return null
    }
}
