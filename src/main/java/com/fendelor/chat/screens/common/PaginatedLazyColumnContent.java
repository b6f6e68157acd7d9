/*
 * Holds every argument of one PaginatedLazyColumn call and replays that call when invoked with a
 * Composer, so the same column can be recomposed with the same configuration. Each field maps to
 * one parameter and is passed in declaration order. The second invoke argument is ignored, and the
 * stored changedFlags is sent instead with its lowest bit set.
 */
package com.fendelor.chat.screens.common;

import androidx.compose.foundation.OverscrollEffect;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import com.fendelor.domain.database.entities.chat.PaginationConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PaginatedLazyColumnContent implements Function2 {
    public final Modifier modifier;
    /**
     * reverseLayout and reverse are two separate booleans, passed second and seventh. Swapping
     * them at construction would go unnoticed by the types.
     */
    public final boolean reverseLayout;
    public final boolean userScrollEnabled;
    public final PaginationConfig paginationConfig;
    public final LazyListState listState;
    public final PaddingValues contentPadding;
    public final boolean reverse;
    public final Arrangement.Vertical verticalArrangement;
    public final Alignment.Horizontal horizontalAlignment;
    public final FlingBehavior flingBehavior;
    public final boolean isEnabled;
    public final OverscrollEffect overscrollEffect;
    /**
     * This is the item content lambda handed straight to PaginatedLazyColumn. onVisibleChange is
     * passed right after it, and neither is invoked here.
     */
    public final Function2 content;
    public final Function1 onVisibleChange;
    /**
     * Holds the changed bits from the caller. The lowest bit is ORed in before updateChangedFlags
     * on every replay.
     */
    public final int changedFlags;

    public PaginatedLazyColumnContent(Modifier modifier, boolean reverseLayout, boolean userScrollEnabled, PaginationConfig paginationConfig, LazyListState listState, PaddingValues contentPadding, boolean reverse, Arrangement.Vertical verticalArrangement, Alignment.Horizontal horizontalAlignment, FlingBehavior flingBehavior, boolean isEnabled, OverscrollEffect overscrollEffect, Function2 content, Function1 onVisibleChange, int changedFlags) {
        this.modifier = modifier;
        this.reverseLayout = reverseLayout;
        this.userScrollEnabled = userScrollEnabled;
        this.paginationConfig = paginationConfig;
        this.listState = listState;
        this.contentPadding = contentPadding;
        this.reverse = reverse;
        this.verticalArrangement = verticalArrangement;
        this.horizontalAlignment = horizontalAlignment;
        this.flingBehavior = flingBehavior;
        this.isEnabled = isEnabled;
        this.overscrollEffect = overscrollEffect;
        this.content = content;
        this.onVisibleChange = onVisibleChange;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The two trailing zeros fill the default-mask parameters. Under the Compose calling
        // convention, this means no parameter falls back to its default, so every stored field is
        // used as given.
        PaginatedLazyColumnKt.PaginatedLazyColumn(this.modifier, this.reverseLayout, this.userScrollEnabled, this.paginationConfig, this.listState, this.contentPadding, this.reverse, this.verticalArrangement, this.horizontalAlignment, this.flingBehavior, this.isEnabled, this.overscrollEffect, this.content, this.onVisibleChange, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), 0, 0);
        return Unit.INSTANCE;
    }
}
