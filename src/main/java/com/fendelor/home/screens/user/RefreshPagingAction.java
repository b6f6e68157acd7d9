package com.fendelor.home.screens.user;

import androidx.paging.compose.LazyPagingItems;

import com.fendelor.home.viewmodel.user.UserHomeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Refresh handler for paged home content.
 */
public final /* synthetic */ class RefreshPagingAction implements Function0 {
    public final /* synthetic */ int mode;
    public final /* synthetic */ UserHomeViewModel viewModel;
    public final /* synthetic */ LazyPagingItems items;

    public /* synthetic */ RefreshPagingAction(UserHomeViewModel viewModel, LazyPagingItems items, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        // Every mode runs the same two calls in the same order: onRefresh on the view model first,
        // then refresh() on the paging items.
        switch (this.mode) {
            case 0:
                this.viewModel.onRefresh();
                this.items.refresh();
                return Unit.INSTANCE;
            case 1:
                this.viewModel.onRefresh();
                this.items.refresh();
                return Unit.INSTANCE;
            case 2:
                this.viewModel.onRefresh();
                this.items.refresh();
                return Unit.INSTANCE;
            default:
                this.viewModel.onRefresh();
                this.items.refresh();
                return Unit.INSTANCE;
        }
    }
}
