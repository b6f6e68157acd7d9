package com.fendelor.chat.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.fendelor.commonui.composable.PagerIndicator
import com.fendelor.commonui.theme.bodyStyle
import com.fendelor.data.local.call.CreatorCallPromptsLocal
import com.fendelor.utilities.Log

import kotlinx.coroutines.delay

/**
 * Footer shown under the creator chat. Kind 3 shows the call prompts, any
 * other kind the lobby prompts, in a [HorizontalPager] with a page indicator.
 * Whenever the page changes it waits 2 s and then scrolls to the next prompt.
 */
@Composable
fun CreatorChatFooter(
    kind: Int,
    prompts: CreatorCallPromptsLocal
) {
    // Picked again when the kind or the prompts change (they arrive after the lobby shows). Any
    // kind other than 1 or 3 falls back to the lobby prompts.
    val promptsList = remember(kind, prompts) {
        when (kind) {
            1 -> prompts.lobbyPrompts
            3 -> prompts.callPrompts
            else -> prompts.lobbyPrompts
        }
    }
    val pagerState = when (kind) {
        1 ->
            rememberPagerState(pageCount = { prompts.lobbyPrompts.size })

        3 ->
            rememberPagerState(pageCount = { prompts.callPrompts.size })

        else ->
            rememberPagerState(pageCount = { prompts.lobbyPrompts.size })
    }
    // An empty list renders nothing and starts no auto-scroll.
    if (promptsList.isNotEmpty()) {
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth()
            ) { page ->
                val prompt = promptsList[page]
                Text(
                    text = prompt.title,
                    style = bodyStyle.copy(fontWeight = FontWeight.SemiBold),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
            PagerIndicator(
                count = promptsList.size,
                index = pagerState.currentPage
            )
        }
        // Keyed on currentPage, so every page change, whether from this effect or a user swipe,
        // cancels the running wait and starts a fresh 2 s countdown. That restart is what keeps
        // the carousel looping.
        LaunchedEffect(promptsList, pagerState.currentPage) {
            Log.d("TAG", "CreatorCallFooter: $promptsList")
            delay(2000)
            // Wraps past the last prompt, e.g. 3 prompts on page 2 gives (2 + 1) % 3 = 0. The
            // isNotEmpty check above keeps the divisor above zero.
            val nextPage = (pagerState.currentPage + 1) % promptsList.size
            pagerState.animateScrollToPage(nextPage)
            delay(2000)
        }
    }
}
