package com.fendelor.chat.composables

import androidx.compose.foundation.draganddrop.b
import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Created once at file level, so every caller shares one lambda instance.
 */
internal val sendMessageLayoutLambda1 = ComposableLambdaImpl(1373164303, b(27), false)

internal val sendMessageLayoutLambda2 = ComposableLambdaImpl(-1715930753, b(28), false)
