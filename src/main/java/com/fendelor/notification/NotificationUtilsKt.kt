/*
 * Generates random ids from 0 to 4999 using one lazily created Random.
 */
package com.fendelor.notification

import java.util.Random

private val randomSource = lazy { Random() }

fun randomId(): String = nextRandomInt().toString()

fun nextRandomInt(): Int = randomSource.value.nextInt(5000)
