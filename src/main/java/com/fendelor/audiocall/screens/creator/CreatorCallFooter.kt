/*
 * Shows a horizontally paged carousel of prompts that advances on its own: type 3 uses the call
 * prompts with no indicator, other types use the lobby prompts with a page indicator. The pager,
 * the indicator and the auto-advance effect all read the same chosen list, so page indices stay
 * within it.
 */
package com.fendelor.audiocall.screens.creator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendelor.commonui.composable.PagerIndicator
import com.fendelor.data.local.call.CreatorCallPromptsLocal
import com.fendelor.utilities.Log
import kotlinx.coroutines.delay

@Composable
fun CreatorCallFooter(
    type: Int,
    prompts: CreatorCallPromptsLocal)
{


    // The list is recomputed when type or prompts changes.
    val promptList = remember(type, prompts) {
        if (type == 3) prompts.callPrompts
        else prompts.lobbyPrompts
    }


    // Page count is read from the same list that promptList picks for this type.
    val pagerState =
        if(type==3)
            rememberPagerState(pageCount = { prompts.callPrompts.size })
        else rememberPagerState(pageCount = { prompts.lobbyPrompts.size })

    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth()
        ) { page ->
            with(PromptPageContent(promptList)) { invoke(page) }
        }

        if(type!=3)
        PagerIndicator(promptList.size, pagerState.currentPage)
    }

    // Keying on currentPage cancels and restarts the effect whenever the page changes, by swipe or
    // by the scroll below, which restarts the two-second timer each time.
    LaunchedEffect(promptList,pagerState.currentPage) {
        Log.debug( "TAG", "CreatorCallFooter: $promptList", )
        delay(2000)
        // An empty list has no next page to move to
        if (promptList.isNotEmpty()) {
            // The modulo wraps the last page back to the first: with 4 prompts, page 3 goes to
            // (3+1)%4 = 0. With one prompt the target is page 0 again, so the page never changes
            // and the effect does not relaunch.
            pagerState.scrollToPage((pagerState.currentPage + 1) % promptList.size)
        }
        delay(2000)
    }

}
