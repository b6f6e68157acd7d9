/*
 * Supplies a prompt count on demand. Index 0 returns the size of the call prompts list, and any
 * other index returns the size of the lobby prompts list.
 */
package com.fendelor.audiocall.screens.creator;

import com.fendelor.data.local.call.CreatorCallPromptsLocal;

import kotlin.jvm.functions.Function0;

public final class PromptCountProvider implements Function0 {
   public final int index;
   public final CreatorCallPromptsLocal promptsLocal;

   public PromptCountProvider(CreatorCallPromptsLocal promptsLocal, int index) {
      this.index = index;
      this.promptsLocal = promptsLocal;
   }
   @Override
    public final Object invoke() {
      int size;
      switch(index)  {
         case 0:
            size = promptsLocal.getCallPrompts().size();
            break;
         default:
            size = promptsLocal.getLobbyPrompts().size();
            break;
      }
      // The size is boxed to an Integer and read fresh on each invocation, so the count reflects
      // the lists at that moment.
      return size;
   }
}
