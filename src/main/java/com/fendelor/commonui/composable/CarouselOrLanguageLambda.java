/*
 * Serves two composables through one Function2, with variant choosing whether invoke replays
 * CarouselKt.Carousel or IndividualLanguageItemKt.LanguageListSection. Each constructor fixes
 * variant and fills the same six fields, so the field types are wide enough for both uses, and the
 * carousel branch casts items and itemContent back to ImmutableList and ComposableLambdaImpl.
 * Neither constructor keeps its changed argument.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import com.google.common.collect.ImmutableList;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Variant 0 recomposes a carousel, variant 1 a list of language items.
public final class CarouselOrLanguageLambda implements Function2 {
    /**
     * Set to 0 by the ImmutableList constructor and to 1 by the List constructor.
     */
    public final int variant;
    public final boolean enabled;
    public final List items;
    public final long interval;
    public final Function2 itemContent;
    public final Modifier modifier;

    /**
     * Builds variant 0, where enabled reaches Carousel as its third argument.
     */
    public CarouselOrLanguageLambda(Modifier modifier, ImmutableList items, boolean enabled, long interval, ComposableLambdaImpl itemContent, int changed) {
        this.variant = 0;
        this.modifier = modifier;
        this.items = items;
        this.enabled = enabled;
        this.interval = interval;
        this.itemContent = itemContent;
    }

    /**
     * Neither branch reads the second argument. Case 0 builds its mask from a fixed constant, and
     * the default branch builds it from 1.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                // These casts succeed because only the ImmutableList constructor sets variant 0,
                // and it stores an ImmutableList and a ComposableLambdaImpl.
                ImmutableList carouselItems = (ImmutableList) this.items;
                ComposableLambdaImpl carouselContent = (ComposableLambdaImpl) this.itemContent;
                Composer composer = (Composer) composerArg;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(24583);
                CarouselKt.Carousel(this.modifier, carouselItems, this.enabled, this.interval, (kotlin.jvm.functions.Function4) carouselContent, composer, changedFlags, 0);
                return Unit.INSTANCE;
            default:
                Composer languageComposer = (Composer) composerArg;
                int languageChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                IndividualLanguageItemKt.LanguageListSection(this.enabled, this.items, this.interval, this.itemContent, this.modifier, languageComposer, languageChangedFlags);
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds variant 1. The fields reach LanguageListSection in this constructor's parameter order,
     * with modifier last.
     */
    public CarouselOrLanguageLambda(boolean enabled, List items, long interval, Function2 itemContent, Modifier modifier, int changed) {
        this.variant = 1;
        this.enabled = enabled;
        this.items = items;
        this.interval = interval;
        this.itemContent = itemContent;
        this.modifier = modifier;
    }
}
