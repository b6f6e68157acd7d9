/*
 * Compose content lambda that renders one of three screens, chosen by kind: the creator call
 * footer, the training screen or the user random call screen. target holds that screen's main
 * argument, index holds an int the screen needs, and changed holds flags that are folded into the
 * recompose flags.
 */
package com.fendelor.audiocall.screens.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.audiocall.screens.user.UserRandomCallRouteKt;
import com.fendelor.audiocall.viewmodel.user.UserRandomViewModel;
import com.fendelor.data.local.call.CreatorCallPromptsLocal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CreatorComposeContent implements Function2 {
   // Selects which composable invoke() renders.
   public final int kind;
   public final int index;
   public final Object target;
   public final int changed;

   /**
    * Always sets kind to 0, the footer case. Its first int is stored as index and its third int as
    * changed.
    */
   public CreatorComposeContent(int changed, CreatorCallPromptsLocal target, int kind) {
      this.kind = 0;
      this.index = changed;
      this.target = target;
      this.changed = kind;
   }

   @Override
   public final Object invoke(Object composer, Object changedFlags) {
      switch(this.kind) {
         case 0:
            CreatorCallFooterKt.CreatorCallFooter(this.index, (CreatorCallPromptsLocal)this.target, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         case 1:
            CreatorTrainingScreenKt.TrainingScreen((Function0)this.target, this.index, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
         // Any kind other than 0 or 1 lands here. Unlike the other two branches, this one derives
         // the flags from index | 1 and passes changed as a separate trailing argument.
         default:
            UserRandomCallRouteKt.UserRandomCallScreen((UserRandomViewModel)this.target, (Composer)composer, RecomposeScopeImplKt.updateChangedFlags(this.index | 1), this.changed);
            return Unit.INSTANCE;
      }
   }

   public CreatorComposeContent(Object target, int index, int changed, int kind) {
      this.kind = kind;
      this.target = target;
      this.index = index;
      this.changed = changed;
   }
}
