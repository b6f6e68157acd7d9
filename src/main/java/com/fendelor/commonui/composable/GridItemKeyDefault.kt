/*
 * Key function for grid items; invoking it always throws NullPointerException.
 */
package com.fendelor.commonui.composable

class GridItemKeyDefault : (Int) -> Any
{
    override operator fun invoke(index: Int): Any {
        throw NullPointerException()
    }
}
