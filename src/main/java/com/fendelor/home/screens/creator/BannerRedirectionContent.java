/*
 * Puts two unrelated composable calls behind one Kotlin two-argument function. Variant 0 draws
 * CreatorHomeScreenKtKt.CampaignBanner from a banner redirection, a modifier, a title and a click
 * handler. Variant 1 draws CreatorLeaderBoardScreenKt.CreatorLeaderBoardScreen from a title, two
 * strings and a leader board view model. Each constructor fixes the variant together with the
 * runtime type held in each Object field, and invoke casts the fields back to match. changedArg is
 * never read; both branches pass RecomposeScopeImplKt.updateChangedFlags(1) and a trailing 0.
 */
package com.fendelor.home.screens.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.fendelor.data.local.home.BannerRedirectionLocal;
import com.fendelor.home.viewmodel.creator.CreatorLeaderBoardViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BannerRedirectionContent implements Function2 {
    // 0 renders the campaign banner, 1 the leader board screen; the fields hold different types per variant
    public final int variant;
    public final Object redirection;
    public final Object modifier;
    public final String title;
    public final Object onClick;

    public BannerRedirectionContent(BannerRedirectionLocal redirection, Modifier modifier, String title, Function1 onClick, int ignored) {
        this.variant = 0;
        this.redirection = redirection;
        this.modifier = modifier;
        this.title = title;
        this.onClick = onClick;
    }

    /**
     * Reuses the Object fields for the leader board arguments. primaryText goes into redirection,
     * secondaryText into modifier and the view model into onClick, so invoke must read them back
     * in this same mapping.
     */
    public BannerRedirectionContent(String title, String primaryText, String secondaryText, CreatorLeaderBoardViewModel viewModel, int ignored) {
        this.variant = 1;
        this.title = title;
        this.redirection = primaryText;
        this.modifier = secondaryText;
        this.onClick = viewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                // These casts hold only because variant 0 always comes from the first constructor.
                // If the variant and the field types ever disagreed, invoke would throw
                // ClassCastException here.
                BannerRedirectionLocal bannerRedirectionLocal = (BannerRedirectionLocal) this.redirection;
                Modifier modifier = (Modifier) this.modifier;
                String bannerTitle = this.title;
                Function1 clickHandler = (Function1) this.onClick;
                CreatorHomeScreenKtKt.CampaignBanner(bannerRedirectionLocal, modifier, bannerTitle, clickHandler, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return Unit.INSTANCE;
            default:
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                // Reads redirection and modifier back as the primary and secondary strings, in the
                // order the second constructor stored them.
                String primaryText = (String) this.redirection;
                String secondaryText = (String) this.modifier;
                CreatorLeaderBoardViewModel creatorLeaderBoardViewModel = (CreatorLeaderBoardViewModel) this.onClick;
                CreatorLeaderBoardScreenKt.CreatorLeaderBoardScreen(this.title, primaryText, secondaryText, creatorLeaderBoardViewModel, (Composer) composerArg, flags, 0);
                return Unit.INSTANCE;
        }
    }
}
