/*
 * The field order differs from the call order. The modifier is stored first but passed fourth,
 * after the chat id, page source and nav controller. A trailing 0 fills the last int, and changed
 * is fixed at updateChangedFlags(1).
 */
package com.fendelor.chat.screens.creator;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;

import com.fendelor.chat.viewmodel.creator.CreatorChatLobbyViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Captures the route arguments so CreatorChatLobbyScreen can be called again for the same chatId,
 * page source, controller and view model.
 */
public final class CreatorChatLobbyRouteContent implements Function2 {
    public final Modifier modifier;
    public final String chatId;
    public final String pageSource;
    public final NavHostController navController;
    public final CreatorChatLobbyViewModel viewModel;

    /**
     * The trailing int is accepted but not stored, so it does not affect the replayed call.
     */
    public CreatorChatLobbyRouteContent(Modifier modifier, String str, String pageSource, NavHostController navHostController, CreatorChatLobbyViewModel creatorChatLobbyViewModel, int i) {
        this.modifier = modifier;
        this.chatId = str;
        this.pageSource = pageSource;
        this.navController = navHostController;
        this.viewModel = creatorChatLobbyViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        CreatorChatLobbyScreenKt.CreatorChatLobbyScreen(this.chatId, this.pageSource, this.navController, this.modifier, this.viewModel, composer, RecomposeScopeImplKt.updateChangedFlags(1), 0);
        return Unit.INSTANCE;
    }
}
