/*
 * Selector 0 ORs three Transition checks; every other selector returns b.b().
 */
package androidx.compose.animation.core

class l(@JvmField val b: Transition, @JvmField val a: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (a) {
            0 -> b.d.value != b.a.a() || b.i() || b.h.value as Boolean
            else -> b.b()
        }
    }
}
