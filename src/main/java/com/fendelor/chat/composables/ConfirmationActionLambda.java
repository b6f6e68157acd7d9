/*
 * Click actions for the creator chat-end confirmation screens and for audio verification
 * submission, one class selecting its behaviour by variant. Variants 0 to 2 come from the first
 * constructor; they pop the navigation back stack and then report a dismiss action with the chat
 * id as text. Variant 3 comes from the second constructor and submits through the audio
 * verification view model. Because both shapes share the Object-typed navController and viewModel
 * fields, each handler casts them back to the type its constructor stored.
 */
package com.fendelor.chat.composables;

import androidx.navigation.NavHostController;

import com.fendelor.chat.viewmodel.ConfirmationViewModel;
import com.fendelor.onboarding.viewModel.AudioVerificationViewModel;
import com.fendelor.utilities.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConfirmationActionLambda implements Function0<Unit> {
  /**
   * Selects which action runs; variant 3 submits the audio verification.
   */
  public final int variant;

  public final Object navController;

  public final Object viewModel;

  public final long chatId;

  public final String source;

  public final String type;

  public final String reference;

  public ConfirmationActionLambda(int variant, long chatId, NavHostController navController,
      ConfirmationViewModel viewModel, String source, String type, String reference) {
    this.variant = variant;
    this.navController = navController;
    this.viewModel = viewModel;
    this.chatId = chatId;
    this.source = source;
    this.type = type;
    this.reference = reference;
  }

  public ConfirmationActionLambda(AudioVerificationViewModel viewModel, String source, String type,
      String reference, long chatId, Long amount) {
    // Fixed at 3 so that invoke reaches submitAudioVerification through the default branch.
    this.variant = 3;
    // Here the navController field holds the audio verification view model, and viewModel holds
    // the amount.
    this.navController = viewModel;
    this.source = source;
    this.type = type;
    this.reference = reference;
    this.chatId = chatId;
    this.viewModel = amount;
  }

  @Override
  public Unit invoke() {
    switch (variant) {
      case 0:
        return this.dismissConfirmation();

      case 1:
        return this.closeCreatorChatEnd();

      case 2:
        return this.confirmCreatorChatEnd();

      // A first-constructor variant outside 0 to 2 also lands here, where casting navController to
      // AudioVerificationViewModel throws a ClassCastException.
      default:
        return this.submitAudioVerification();
    }
  }

  private Unit dismissConfirmation() {
    ((NavHostController)navController).popBackStack();
    // A chat id of 42 is reported as "42".
    String chatIdText = String.valueOf(chatId);
    ((ConfirmationViewModel)viewModel).trackGoOfflineWarningActionWithChat(chatIdText, "dismiss", source, type, reference);
    return Unit.INSTANCE;
  }

  private Unit closeCreatorChatEnd() {
    Log.Companion companion = Log.Companion;
    companion.log("CreatorChatEndConfirmat", "CreatorChatEndConfirmationScreen: onCloseClick");
    ((NavHostController)navController).popBackStack();
    String chatIdText = String.valueOf(chatId);
    ((ConfirmationViewModel)viewModel).trackGoOfflinePopupActionWithChat(chatIdText, "dismiss", source, type, reference);
    return Unit.INSTANCE;
  }

  /**
   * Same steps as closeCreatorChatEnd; only the logged message differs.
   */
  private Unit confirmCreatorChatEnd() {
    Log.Companion companion = Log.Companion;
    companion.log("CreatorChatEndConfirmat", "CreatorChatEndConfirmationScreen: onRightButtonClick");
    ((NavHostController)navController).popBackStack();
    String chatIdText = String.valueOf(chatId);
    ((ConfirmationViewModel)viewModel).trackGoOfflinePopupActionWithChat(chatIdText, "dismiss", source, type, reference);
    return Unit.INSTANCE;
  }

  private Unit submitAudioVerification() {
    AudioVerificationViewModel audioVerificationViewModel = (AudioVerificationViewModel) navController;
    // amount stays a boxed Long, so a null amount reaches submit as null.
    Long amountValue = (Long) viewModel;
    audioVerificationViewModel.submit(source, type, reference, chatId, amountValue);
    return Unit.INSTANCE;
  }
}
