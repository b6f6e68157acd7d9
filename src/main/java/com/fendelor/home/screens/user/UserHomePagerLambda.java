/*
 * Packs two unrelated two-argument callbacks into one class, with kind set by whichever
 * constructor runs and four Object slots whose types depend on it. Kind 0 handles a filter tap: it
 * updates the selected filter, finds that filter's name in the current home state, logs the click
 * with it, and launches a coroutine carrying the pager state and the tapped index. Kind 1 calls
 * the FullScreenWelcomePack composable again with the captured arguments and the composer passed
 * in.
 */
package com.fendelor.home.screens.user;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;

import com.fendelor.data.RechargePack;
import com.fendelor.data.remote.profile.Filter;
import com.fendelor.data.state.UserHomeState;
import com.fendelor.home.viewmodel.user.FullScreenWelcomePackViewModel;
import com.fendelor.home.viewmodel.user.UserHomeViewModel;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

public final class UserHomePagerLambda implements Function2 {
    // 0: home filter click, 1: full screen welcome pack recomposition
    public final int kind;
    /**
     * invoke reads the slots back with casts, so each constructor must fill them in the order
     * invoke expects. For kind 0 that order is view model, scope, state, pager; for kind 1 it is
     * pack, two strings, view model.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public UserHomePagerLambda(UserHomeViewModel userHomeViewModel, CoroutineScope coroutineScope, MutableState mutableState, PagerState pagerState) {
        this.kind = 0;
        this.first = userHomeViewModel;
        this.second = coroutineScope;
        this.third = mutableState;
        this.fourth = pagerState;
    }

    public UserHomePagerLambda(RechargePack rechargePack, String str, String str2, FullScreenWelcomePackViewModel fullScreenWelcomePackViewModel, int i) {
        this.kind = 1;
        this.first = rechargePack;
        this.second = str;
        this.third = str2;
        this.fourth = fullScreenWelcomePackViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                UserHomeViewModel userHomeViewModel = (UserHomeViewModel) this.first;
                CoroutineScope coroutineScope = (CoroutineScope) this.second;
                State state = (MutableState) this.third;
                PagerState pagerState = (PagerState) this.fourth;
                // Both arguments arrive boxed and are unboxed here, so a null or non-Integer value
                // throws before any view-model call.
                int filterId = (Integer) obj;
                int index = (Integer) obj2;
                userHomeViewModel.updateSelectedFilter(filterId, index);
                String filterIdText = String.valueOf(filterId);
                Filter selectedFilter = null;
                // Linear search keeps the first filter whose id matches. For filterId 3 in a list
                // with ids 1, 3, 3, the first id-3 filter wins; if no id matches, selectedFilter
                // stays null.
                Iterator<Filter> iterator = ((UserHomeState) state.getValue()).getFilterList().iterator();
                while (iterator.hasNext()) {
                    Filter filter = iterator.next();
                    if (filter.getId() == filterId) {
                        selectedFilter = filter;
                        break;
                    }
                }
                String name = selectedFilter != null ? selectedFilter.getName() : null;
                // A missing filter or a null name is logged as an empty string, and the filter id
                // and index go as text, for example "3" and "1".
                userHomeViewModel.homeFilterClick(filterIdText, name == null ? "" : name, String.valueOf(index));
                BuildersKt.c(coroutineScope, null, null,
                        new UserHomeScreenKt$UserHomeScreen$6$1$5$1$1$7$1$1$2(pagerState, index, null), 3);
                return Unit.INSTANCE;
            }
            default: {
                RechargePack rechargePack = (RechargePack) this.first;
                String str = (String) this.second;
                String str2 = (String) this.third;
                FullScreenWelcomePackViewModel fullScreenWelcomePackViewModel = (FullScreenWelcomePackViewModel) this.fourth;
                // The composer arrives as the first argument, and the second argument is not read
                // in this branch.
                Composer composer = (Composer) obj;
                FullScreenWelcomePackKt.FullScreenWelcomePack(rechargePack, str, str2, fullScreenWelcomePackViewModel, composer, RecomposeScopeImplKt.a(1));
                return Unit.INSTANCE;
            }
        }
    }
}
