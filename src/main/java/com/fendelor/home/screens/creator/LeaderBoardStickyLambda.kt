/*
 * Supplies two composable bodies behind an untyped four-argument function. Kind 0 draws the
 * leaderboard header row, and any other kind draws one entry of a string list chosen by index. All
 * arguments arrive as Any? and are cast per branch, so callers must pass a Composer third and an
 * Int where that branch reads flags or index. Kind 0 ignores scope and index; the other branch
 * ignores scope and flags.
 */
package com.fendelor.home.screens.creator

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.text.style.TextAlign

import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel

// kind 0: sticky header row of the leaderboard, otherwise: animated info text at the given index
class LeaderBoardStickyLambda(
    val target: Any,
    val kind: Int
) : Function4<Any?, Any?, Any?, Any?, Unit> {

    override fun invoke(scope: Any?, index: Any?, composer: Any?, flags: Any?) {
        when (kind) {
            0 -> {
                val state = target as CreatorLeaderBoardViewModel.State
                val composerValue = composer as Composer
                val changedFlags = flags as Int

                // Example: flags 128 gives (128 and 0x81) == 128, so the second argument is false;
                // flags 129 gives 129, so it is true.
                if (composerValue.q(changedFlags and 1, (changedFlags and 0x81) != 128)) {
                    // Only leaderBoardHeaderTexts is read from the state, so the header row stays
                    // the same across list items.
                    LeaderBoardHeaderRow(state.leaderBoardHeaderTexts, composerValue, 0)
                } else {
                    composerValue.F()
                }
            }
            else -> {
                val texts = target as List<String>
                val intValue = index as Int
                val composerValue = composer as Composer

                // getOrNull makes a negative or out-of-range index draw nothing instead of
                // throwing.
                val text = texts.getOrNull(intValue)
                if (text == null) {
                    // The empty and text paths pass different keys to composer.N, and each ends
                    // with composer.H.
                    composerValue.N(-2032315024)
                    composerValue.H()
                } else {
                    composerValue.N(-2032315023)
                    // Each entry is drawn full width on a Tertiary background in the Secondary
                    // color, using the string at this index unchanged.
                    TextKt.b(
                        text,
                        PaddingKt.h(
                            BackgroundKt.b(
                                SizeKt.g(
                                    Modifier.Companion,
                                    1.0f
                                ), com.fendelor.commonui.theme.ComposeColor.Tertiary,
                                RectangleShapeKt.a
                            ),
                            0.0f,
                            6f,
                            1
                        ),
                        com.fendelor.commonui.theme.ComposeColor.Secondary,
                        0L,
                        null,
                        0L,
                        null,
                        TextAlign(3),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        MaterialTheme.b(composerValue).o,
                        composerValue,
                        0,
                        0,
                        130040
                    )
                    composerValue.H()
                }
            }
        }
    }
}
