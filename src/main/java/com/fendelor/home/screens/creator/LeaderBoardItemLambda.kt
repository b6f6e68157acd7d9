/*
 * Draws one of three fixed leaderboard list items from a captured
 * CreatorLeaderBoardViewModel.State. The kinds are those listed in the existing comment. Each
 * branch guards its content with the same composer.q check on intValue and calls composer.F when
 * that check is false. Only the fields of the captured state are read; the LazyItemScope is
 * unused.
 */
package com.fendelor.home.screens.creator

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.text.style.TextAlign

import com.fendelor.commonui.theme.ComposeColor
import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel

// kind 0: rank view, 1: campaign info text, otherwise: section header
class LeaderBoardItemLambda(
    val state: CreatorLeaderBoardViewModel.State,
    val kind: Int
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, composer: Composer, intValue: Int) {
        when (kind) {
            0 -> {
                // Example: intValue 16 gives (16 and 0x11) == 16, so the second argument is false;
                // intValue 17 gives 17, so it is true.
                if (composer.q(intValue and 1, (intValue and 0x11) != 16)) {
                    // yourRankData, yourRankInfoTexts and infoTextDuration are passed straight
                    // from the captured state, with 0 as the last argument.
                    YourRankView(state.yourRankData, state.yourRankInfoTexts, state.infoTextDuration, composer, 0);
                } else {
                    composer.F()
                }
            }
            1 -> {
                if (composer.q(intValue and 1, (intValue and 0x11) != 16)) {
                    // Draws campaignInfoText full width on a White background in the Secondary
                    // color; CreatorHomeActionLambda only adds this item when that text is
                    // non-empty.
                    TextKt.b(
                        state.campaignInfoText,
                        PaddingKt.j(
                            BackgroundKt.b(
                                SizeKt.g(
                                    Modifier.Companion,
                                    1.0f
                                ), ComposeColor.White, RectangleShapeKt.a
                            ), 30f, 8.0f, 30f, 0.0f, 8
                        ),
                        com.fendelor.commonui.theme.ComposeColor.Secondary,
                        0L,
                        null,
                        0L,
                        null,
                        TextAlign(3),
                        0L,
                        2,
                        false,
                        2,
                        0,
                        MaterialTheme.b(composer).l,
                        composer,
                        0,
                        24960,
                        109560
                    )
                } else {
                    composer.F()
                }
            }
            else -> {
                if (composer.q(intValue and 1, (intValue and 0x11) != 16)) {
                    // Any kind other than 0 or 1 lands here, so an unexpected kind still draws the
                    // section header rather than nothing.
                    SectionHeader(state.leaderBoardHeaderTitle, composer, 0)
                } else {
                    composer.F()
                }
            }
        }
    }
}
