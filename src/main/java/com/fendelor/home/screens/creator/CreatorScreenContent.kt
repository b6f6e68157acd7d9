/*
 * Holds seven behaviours in one Function2, picked by kind. Kind 0 forwards two strings to the
 * target view model's trackEvent. Every other kind calls one tutorial or leaderboard composable,
 * passing target as its input and the first argument as the Composer. The ConnectoViewModel
 * constructor always sets kind 0.
 */
package com.fendelor.home.screens.creator

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.fendelor.commonui.viewmodel.ConnectoViewModel
import com.fendelor.data.local.home.TutorialBaseLocal
import com.fendelor.data.local.leaderboard.LeaderBoardItemLocal
import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel

/**
 * Event tracking callback (kind 0) and restart calls of the creator screen composables.
 */
class CreatorScreenContent : Function2<Any?, Any?, Unit> {
    val kind: Int
    val target: Any?

    constructor(flags: Int, kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    constructor(target: ConnectoViewModel) {
        kind = 0
        this.target = target
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                val viewModel = target as ConnectoViewModel
                viewModel.trackEvent(first as String, second as String)
            }
            // For kinds other than 0 the second argument is ignored, and updateChangedFlags(1)
            // passes only the force bit instead of the caller's flags.
            1 -> {
                val item = target as TutorialBaseLocal
                TutorialsSection(item, first as Composer, updateChangedFlags(1))
            }
            2 -> {
                val item = target as LeaderBoardItemLocal
                LeaderBoardItem(item, first as Composer, updateChangedFlags(1))
            }
            3 -> {
                val state = target as CreatorLeaderBoardViewModel.State
                LeaderBoardStateContent(state, first as Composer, updateChangedFlags(1))
            }
            4 -> {
                val callback = target as Function0<Unit>
                LeaderBoardToolbar(callback, first as Composer, updateChangedFlags(1))
            }
            5 -> {
                val creatorHeaderList = target as List<*>
                LeaderBoardList(creatorHeaderList, first as Composer, updateChangedFlags(1))
            }
            else -> {
                // Any kind outside 0 to 5 lands here, so target must be a String or the cast
                // throws ClassCastException.
                val sectionTitle = target as String
                LeaderBoardSectionTitle(sectionTitle, first as Composer, updateChangedFlags(1))
            }
        }
    }
}
