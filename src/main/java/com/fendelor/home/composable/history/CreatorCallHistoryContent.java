/*
 * Stores every argument of CreatorCallHistoryScreen so the screen can be called again later with a
 * Composer supplied by the caller; all stored values pass through unchanged except changed.
 */
package com.fendelor.home.composable.history;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.home.viewmodel.profile.creator.CreatorCallHistoryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CreatorCallHistoryContent implements Function2 {
    public final String text;
    public final boolean firstFlag;
    public final CreatorCallHistoryViewModel viewModel;
    public final boolean secondFlag;
    public final int changed;
    public final int defaultMask;

    public CreatorCallHistoryContent(String text, boolean firstFlag, CreatorCallHistoryViewModel viewModel, boolean secondFlag, int changed, int defaultMask) {
        this.text = text;
        this.firstFlag = firstFlag;
        this.viewModel = viewModel;
        this.secondFlag = secondFlag;
        this.changed = changed;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The low bit of changed is set before it goes to RecomposeScopeImplKt.a: a stored 4 goes
        // in as 5, and an odd value goes in unchanged.
        int updatedChanged = RecomposeScopeImplKt.a(this.changed | 1);
        CreatorCallHistoryKt.CreatorCallHistoryScreen(this.text, this.firstFlag, this.viewModel, this.secondFlag, composer, updatedChanged, this.defaultMask);
        return Unit.INSTANCE;
    }
}
