/*
 * Adapts the announcements UI to Kotlin's two-argument function shape: invoke takes a Composer and
 * an Integer of changed flags, and it returns Unit. Variant 0 builds a CreatorHomeSectionLambda of
 * kind 2 from the announcements and the click handler, and passes it to LazyDslKt.b. Variant 1
 * hands the same two fields to CreatorHomeScreenKt.AnnouncementsSection. Each constructor fixes
 * the variant, so one instance always takes the same branch.
 */
package com.fendelor.home.screens.creator;

import androidx.compose.foundation.lazy.LazyDslKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.fendelor.data.local.home.AnnouncementsLocal;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AnnouncementsListContent implements Function2 {
    // 0 renders the lazy list, 1 recomposes the whole section
    public final int variant;
    public final AnnouncementsLocal announcements;
    public final Function1 onClick;

    public AnnouncementsListContent(AnnouncementsLocal announcements, Function1 onClick) {
        this.variant = 0;
        this.announcements = announcements;
        this.onClick = onClick;
    }

    // the int argument only selects this overload
    public AnnouncementsListContent(AnnouncementsLocal announcements, Function1 onClick, int ignored) {
        this.variant = 1;
        this.announcements = announcements;
        this.onClick = onClick;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                List list = CreatorHomeScreenKt.hostTasks;
                // The second argument is true unless the low two bits of the flags are exactly 2.
                // Flags 2 give 2&3 = 2, so false; flags 3 give 3 and flags 0 give 0, so true. The
                // first argument is only bit 0.
                if (composer.q(intValue & 1, (intValue & 3) != 2)) {
                    AnnouncementsLocal announcementsLocal = this.announcements;
                    Function1 clickHandler = this.onClick;
                    // The non-short-circuit | runs both composer.A and composer.M even when the
                    // first returns true.
                    boolean changed = composer.A(announcementsLocal) | composer.M(clickHandler);
                    Object remembered = composer.y();
                    // A new lambda is built only when a change was reported or composer.y returned
                    // the Composer.Companion.a marker. Otherwise the object from composer.y is
                    // reused as the list content.
                    if (changed || remembered == Composer.Companion.a) {
                        remembered = new CreatorHomeSectionLambda(2, announcementsLocal, clickHandler);
                        composer.r(remembered);
                    }
                    LazyDslKt.b(null, null, null, null, null, null, false, null, (Function1) remembered, composer, 0, 511);
                } else {
                    // Taken when composer.q returns false, so no lambda is built or passed on.
                    composer.F();
                }
                return Unit.INSTANCE;
            // Reached for variant 1. changedArg is unboxed but its value is never used, so a null
            // or non-Integer argument still throws here. AnnouncementsSection receives
            // RecomposeScopeImplKt.a(1) instead.
            default:
                Composer sectionComposer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                CreatorHomeScreenKt.AnnouncementsSection(this.announcements, this.onClick, sectionComposer, RecomposeScopeImplKt.a(1));
                return Unit.INSTANCE;
        }
    }
}
