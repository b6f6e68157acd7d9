/*
 * Reports, as a boxed Integer, how many call prompts or lobby prompts a CreatorCallPromptsLocal
 * holds.
 */
package com.fendelor.chat.composables;

import com.fendelor.data.local.call.CreatorCallPromptsLocal;

import kotlin.jvm.functions.Function0;

public final class PromptCountGetter implements Function0 {
    public final int variant;
    @Override
    public final Object invoke() {
        // Variant 0 counts call prompts; 1 and any other number count lobby prompts. The list is
        // read on each call, so the count tracks its current size, and a null list throws.
        switch (this.variant) {
            case 0:
                return Integer.valueOf(this.prompts.getCallPrompts().size());
            case 1:
                return Integer.valueOf(this.prompts.getLobbyPrompts().size());
            default:
                return Integer.valueOf(this.prompts.getLobbyPrompts().size());
        }
    }

    public PromptCountGetter(CreatorCallPromptsLocal prompts, int variant) {
        this.variant = variant;
        this.prompts = prompts;
    }

    public final CreatorCallPromptsLocal prompts;
}
