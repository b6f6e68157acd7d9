/*
 * Runs a bottom-navigation tap as a no-argument Kotlin function. It records the tap through
 * ConnectoViewModel.trackBottomNavClick, using the new index as text plus a tab label, and moves
 * the selection through setTabIndex. The two constructors take their parameters in different
 * orders and each fixes the variant. The variant decides how the label is found and whether a tap
 * on the already selected tab is still recorded.
 */
package com.fendelor.home.screens.creator;

import com.fendelor.commonui.viewmodel.ConnectoViewModel;
import com.fendelor.home.screens.user.UserTab;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectionChangeAction implements Function0 {
    // 0 for the creator tab bar, 1 for the user tab bar
    public final int variant;
    public final int newIndex;
    public final int previousIndex;
    public final Function1 setTabIndex;
    public final ConnectoViewModel viewModel;
    public final Object source;

    /**
     * Variant 0 keeps source as any Object, and invoke passes it to
     * HomeCreatorBaseScreenKt.getTabLabel to get the label.
     */
    public SelectionChangeAction(ConnectoViewModel viewModel, int previousIndex, Object source, int newIndex, Function1 setTabIndex) {
        this.variant = 0;
        this.viewModel = viewModel;
        this.previousIndex = previousIndex;
        this.source = source;
        this.newIndex = newIndex;
        this.setTabIndex = setTabIndex;
    }

    /**
     * Variant 1 needs a UserTab, whose own getLabel supplies the label.
     */
    public SelectionChangeAction(int previousIndex, int newIndex, ConnectoViewModel viewModel, UserTab userTab, Function1 setTabIndex) {
        this.variant = 1;
        this.previousIndex = previousIndex;
        this.newIndex = newIndex;
        this.viewModel = viewModel;
        this.source = userTab;
        this.setTabIndex = setTabIndex;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object source = this.source;
        switch (this.variant) {
            case 0:
                ConnectoViewModel viewModel = this.viewModel;
                String indexText = String.valueOf(this.newIndex);
                String tabLabel = HomeCreatorBaseScreenKt.getTabLabel(source);
                // Variant 0 records the tap before comparing indexes, so a tap on the selected tab
                // is still tracked: previous 2 and new 2 log "2" but skip setTabIndex.
                viewModel.trackBottomNavClick(indexText, tabLabel);
                if (this.newIndex != this.previousIndex) {
                    this.setTabIndex.invoke(Integer.valueOf(this.newIndex));
                }
                return Unit.INSTANCE;
            default:
                UserTab userTab = (UserTab) source;
                int previous = this.previousIndex;
                int next = this.newIndex;
                // Variant 1 does both steps only on a real change. Previous 2 and new 2 do
                // nothing, while previous 1 and new 3 log "3" and set index 3.
                if (previous != next) {
                    ConnectoViewModel tabViewModel = this.viewModel;
                    String nextText = String.valueOf(next);
                    String label = userTab.getLabel();
                    tabViewModel.trackBottomNavClick(nextText, label);
                    // Passes this.newIndex boxed, the same value as next above.
                    this.setTabIndex.invoke(Integer.valueOf(this.newIndex));
                }
                return Unit.INSTANCE;
        }
    }
}
