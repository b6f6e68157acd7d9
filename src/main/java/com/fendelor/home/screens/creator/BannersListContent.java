/*
 * Adapts the banners UI to Kotlin's two-argument function shape, taking a Composer and an Integer
 * of changed flags and returning Unit. Variant 0 builds a CreatorHomeSectionLambda of kind 1 from
 * the banners and the click handler, and gives it to LazyDslKt.b as list content. Variant 1
 * delegates to CreatorHomeScreenKt.BannersSection with the same two fields. The constructor that
 * runs decides the variant for the life of the instance.
 */
package com.fendelor.home.screens.creator;

import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.data.local.home.BannerBaseLocal;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BannersListContent implements Function2 {
    // 0 renders the lazy list, 1 recomposes the whole section
    public final int variant;
    public final BannerBaseLocal banners;
    public final Function1 onClick;

    public BannersListContent(BannerBaseLocal banners, Function1 onClick) {
        this.variant = 0;
        this.banners = banners;
        this.onClick = onClick;
    }

    // the int argument only selects this overload
    public BannersListContent(BannerBaseLocal banners, Function1 onClick, int ignored) {
        this.variant = 1;
        this.banners = banners;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                List list = CreatorHomeScreenKt.hostTasks;
                // Bit 0 of the flags is the first argument. The second is false only when flags &
                // 3 equals 2: for example 6 & 3 = 2 gives false, while 1 & 3 = 1 gives true.
                if (composer.q(intValue & 1, (intValue & 3) != 2)) {
                    BannerBaseLocal bannerBaseLocal = this.banners;
                    Function1 clickHandler = this.onClick;
                    // Bitwise | makes both checks run, whatever the first one returns.
                    boolean changed = composer.A(bannerBaseLocal) | composer.M(clickHandler);
                    Object remembered = composer.y();
                    // The lambda is rebuilt when either check saw a change or composer.y yields
                    // the Composer.Companion.a marker. In every other case the earlier object is
                    // reused.
                    if (changed || remembered == Composer.Companion.a) {
                        remembered = new CreatorHomeSectionLambda(1, bannerBaseLocal, clickHandler);
                        composer.r(remembered);
                    }
                    LazyDslKt.b(null, null, null, null, null, null, false, null, (Function1) remembered, composer, 0, 511);
                } else {
                    // The else path when composer.q is false; nothing is passed to LazyDslKt.b.
                    composer.F();
                }
                return Unit.INSTANCE;
            default:
                // Variant 1 unboxes changedArg without using the value and passes
                // RecomposeScopeImplKt.a(1) to BannersSection.
                Composer sectionComposer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                CreatorHomeScreenKt.BannersSection(this.banners, this.onClick, sectionComposer, RecomposeScopeImplKt.a(1));
                return Unit.INSTANCE;
        }
    }
}
