/*
 * Adapts a wrapped two-argument callback, with the behaviour fixed by caseIndex. For cases 0 to 6
 * it casts both arguments and calls the callback once. Case 3 passes an Offset and an IntSize, and
 * the others pass an Int and a RechargePack. Any other caseIndex reads the arguments as a header
 * name and its list of values. Every path returns Unit, and an argument of the wrong type throws
 * ClassCastException at its cast.
 */
package com.fendelor.audiocall.screens.user

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import com.fendelor.data.RechargePack
import io.ktor.client.engine.UtilsKt

class UserRechargeCallback(
    @JvmField val caseIndex: Int,
    @JvmField val callback: Function2<Any?, Any?, Any?>
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any {
        when (caseIndex) {
            0 -> {
                callback.invoke(p1 as Int, p2 as RechargePack)
                return Unit
            }
            1 -> {
                callback.invoke(p1 as Int, p2 as RechargePack)
                return Unit
            }
            2 -> {
                callback.invoke(p1 as Int, p2 as RechargePack)
                return Unit
            }
            3 -> {
                // This is the only case that expects Offset and IntSize. Passing an Int and a
                // RechargePack here would fail the cast.
                callback.invoke(p1 as Offset, p2 as IntSize)
                return Unit
            }
            4 -> {
                callback.invoke(p1 as Int, p2 as RechargePack)
                return Unit
            }
            5 -> {
                callback.invoke(p1 as Int, p2 as RechargePack)
                return Unit
            }
            6 -> {
                callback.invoke(p1 as Int, p2 as RechargePack)
                return Unit
            }
        }
        // Forwards a header: length and type are skipped, listed headers go one value at a time
        val name = p1 as String
        @Suppress("UNCHECKED_CAST")
        val values = p2 as List<String>
        // The branches are checked in order, so Content-Length and Content-Type are dropped even
        // if UtilsKt.a also contains them. Names in UtilsKt.a get one callback call per value. Any
        // other name gets a single call with its values joined. For Cookie, ["a=1","b=2"] becomes
        // "a=1; b=2", and for other names ["gzip","br"] becomes "gzip,br".
        when {
            name == "Content-Length" -> Unit
            name == "Content-Type" -> Unit
            UtilsKt.a.contains(name) -> {
                values.forEach { callback.invoke(name, it) }
            }
            else -> callback.invoke(
                name,
                values.joinToString(if (name == "Cookie") "; " else ",")
            )
        }
        return Unit
    }
}
