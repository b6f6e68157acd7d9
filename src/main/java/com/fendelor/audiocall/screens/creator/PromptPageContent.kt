/*
 * Renders one pager page as a FooterText built from the prompt at that page index; the page must
 * lie within prompts, or indexing throws.
 */
package com.fendelor.audiocall.screens.creator

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import com.fendelor.commonui.composable.FooterText
import com.fendelor.data.local.call.CallPromptsLocal

class PromptPageContent(private val prompts : List<CallPromptsLocal>){
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        FooterText(
            image = prompts[page].icon,
            header = prompts[page].title,
            subHeader = prompts[page].subTitle
        )
    }
}
