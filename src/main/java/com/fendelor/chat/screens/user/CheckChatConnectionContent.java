/*
 * One callable that re-enters either of two composables with a Composer, chosen by the constructor
 * that built it. Variant 0 holds the arguments of CheckChatConnectionScreen, and variant 1 holds
 * those of ConnectingContent. The three Object fields are cast back to the types each constructor
 * stored, so the variant and the field contents must stay paired.
 */
package com.fendelor.chat.screens.user;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import com.fendelor.chat.viewmodel.user.CheckChatConnectionViewModel;
import com.fendelor.commonui.viewmodel.ConnectoViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CheckChatConnectionContent implements Function2 {
    /**
     * Set only by the constructors, 0 for the connection-check screen and 1 for the connecting
     * content; invoke treats any nonzero value as 1.
     */
    public final int variant;
    public final long id;
    public final String firstText;
    public final String secondText;
    /**
     * first, second and third hold the navigation controller and the two ViewModels in variant 0,
     * but thirdText, the back-press callback and the Modifier in variant 1.
     */
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final Object third;
    public final int changed;
    public final int defaults;

    public CheckChatConnectionContent(long id, String firstText, String secondText, NavHostController navHostController, boolean flag, CheckChatConnectionViewModel checkChatConnectionViewModel, ConnectoViewModel connectoViewModel, int changed, int defaults) {
        this.variant = 0;
        this.id = id;
        this.firstText = firstText;
        this.secondText = secondText;
        this.first = navHostController;
        this.flag = flag;
        this.second = checkChatConnectionViewModel;
        this.third = connectoViewModel;
        this.changed = changed;
        this.defaults = defaults;
    }

    public CheckChatConnectionContent(String firstText, String secondText, long id, boolean flag, String thirdText, Function0 onBackPress, Modifier modifier, int changed, int defaults) {
        this.variant = 1;
        this.firstText = firstText;
        this.secondText = secondText;
        this.id = id;
        this.flag = flag;
        // thirdText is stored in first, which invoke casts back to String for ConnectingContent.
        this.first = thirdText;
        this.second = onBackPress;
        this.third = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changedArg) {
        switch (this.variant) {
            case 0:
                // changed | 1 sets the lowest bit before updateChangedFlags, and defaults passes
                // through as stored. The argument order differs from the constructor: firstText,
                // id, then secondText.
                CheckChatConnectionScreenKt.CheckChatConnectionScreen(this.firstText, this.id, this.secondText, (NavHostController) this.first, this.flag, (CheckChatConnectionViewModel) this.second, (ConnectoViewModel) this.third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            default:
                // The default branch serves variant 1, passing the stored Modifier last among the
                // content arguments.
                UserChatConnectingScreenKt.ConnectingContent(this.firstText, this.secondText, this.id, this.flag, (String) this.first, (Function0) this.second, (Modifier) this.third, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
        }
    }
}
