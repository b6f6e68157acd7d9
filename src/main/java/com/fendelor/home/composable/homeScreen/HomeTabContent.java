/*
 * Captures a tab index, an item list, a selected id, an expanded flag and a nested composable.
 * When invoked with a Composer, it renders them through HomeTabSection.
 */
package com.fendelor.home.composable.homeScreen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomeTabContent implements Function2 {
    public final int tab;
    public final List items;
    public final long selectedId;
    public final boolean expanded;
    public final Function2 content;

    public HomeTabContent(int i, List list, long j, boolean z, Function2 function2, int i2) {
        this.tab = i;
        this.items = list;
        this.selectedId = j;
        this.expanded = z;
        this.content = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        HomeTabTagKt.HomeTabSection(this.tab, items, selectedId, expanded, content, composer, i);
        return Unit.INSTANCE;
    }
}
