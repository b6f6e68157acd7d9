/*
 * Holds shared composable lambdas for the payment packs screen as static fields; the three other
 * classes here declare no members.
 */
package com.fendelor.payment.wallet

import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.fendelor.home.screens.creator.CreatorComposableLambda

class `ComposableSingletons$AddNewCardScreenKt`

class `ComposableSingletons$AddNewUpiScreenKt`

class `ComposableSingletons$PaymentMethodScreenKt`

/** Shared composable lambdas of the payment packs screen, keyed by their composition key. */
object `ComposableSingletons$PaymentPacksScreenKt` {

    @JvmField
    val lambda899781848 = ComposableLambdaImpl(899781848, CreatorComposableLambda(11), false)

    @JvmField
    val lambda247426387 = ComposableLambdaImpl(247426387, CreatorComposableLambda(12), false)

    @JvmField
    val lambdaNegative781848462 = ComposableLambdaImpl(-781848462, CreatorComposableLambda(13), false)
}
