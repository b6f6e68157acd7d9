package com.fendelor.audiocall.screens.user

import androidx.compose.foundation.draganddrop.b
import androidx.compose.runtime.internal.ComposableLambdaImpl

// Holds the shared composable lambda used by the user call route screen.
class `ComposableSingletons$UserCallRouteScreenKt` {
   companion object {
      /**
       * JvmField makes this a static field on the outer class, with no getter.
       */
      @JvmField
      val composableLambda: ComposableLambdaImpl = ComposableLambdaImpl(1603750464, b(23), false)
   }
}

class `ComposableSingletons$UserRandomCallRouteKt`
