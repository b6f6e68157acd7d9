/*
 * Declares the read side of a protobuf lite message that holds one user's stored preferences. Both
 * the built message and its builder implement it, so callers can read fields without knowing which
 * of the two they hold. Each text field has two getters: a String getter and a ByteString getter
 * that gives the same value as UTF-8 bytes. Fields with a hasX method track presence, so hasX
 * separates an unset field from one set to its default. For fields without one, an unset value
 * reads as the default: "", false or 0.
 */
package com.fendelor.generatedProto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface UserPreferencesOrBuilder extends MessageLiteOrBuilder {
    /**
     * Returns "" when unset; hasAdvertisementId tells that case apart from an explicit empty
     * string.
     */
    String getAdvertisementId();

    ByteString getAdvertisementIdBytes();

    String getAfData();

    ByteString getAfDataBytes();

    /**
     * There is no presence method for this field, so an empty result cannot be told apart from a
     * field that was never written.
     */
    String getAppInsatnceId();

    ByteString getAppInsatnceIdBytes();

    String getAppsflyerCountryCode();

    ByteString getAppsflyerCountryCodeBytes();

    String getAppsflyerLanguage();

    ByteString getAppsflyerLanguageBytes();

    /**
     * There is no presence method for this flag, so false means either cleared or never written.
     */
    boolean getAudioVerificationRecorderTooltip();

    long getCallSessionId();

    String getCampaignId();

    ByteString getCampaignIdBytes();

    String getCampaignName();

    ByteString getCampaignNameBytes();

    long getChatCallId();

    String getChatId();

    ByteString getChatIdBytes();

    boolean getCheckAndGoHome();

    String getCountryCode();

    ByteString getCountryCodeBytes();

    String getCountryCodeText();

    ByteString getCountryCodeTextBytes();

    /**
     * A plain int with no has method, so 0 is both the default and a possible stored value.
     */
    int getCreatorOnboardingState();

    long getCreatorOnbordingStartCallTime();

    String getCurrencyCode();

    ByteString getCurrencyCodeBytes();

    String getFcmToken();

    ByteString getFcmTokenBytes();

    boolean getFcmTokenSent();

    long getFreeCashOfferId();

    String getJwtToken();

    ByteString getJwtTokenBytes();

    String getLanguageSelected();

    ByteString getLanguageSelectedBytes();

    String getMobileNumber();

    ByteString getMobileNumberBytes();

    long getPrimaryLanguageId();

    String getRefreshToken();

    ByteString getRefreshTokenBytes();

    String getRestoreIdFreshDesk();

    ByteString getRestoreIdFreshDeskBytes();

    long getSecondaryLanguageId();

    boolean getShowChatInterest();

    boolean getShowChatVerifiedOnce();

    boolean getShowCoachMark();

    String getShowLanguageChange();

    ByteString getShowLanguageChangeBytes();

    boolean getShowNameStatusMessage();

    boolean getShowNotifyTooltip();

    boolean getShowOnceCurrencyBottomSheet();

    /**
     * Stored as an int rather than a boolean; hasShowPlayStoreRating reports whether it was set.
     */
    int getShowPlayStoreRating();

    boolean getShowRedDotOnWallet();

    boolean getShowTraining();

    boolean getShowVerifiedOnce();

    boolean getShowWalletCoachMark();

    boolean getTriggerAppInstall();

    String getUserAvatar();

    ByteString getUserAvatarBytes();

    long getUserId();

    String getUserName();

    ByteString getUserNameBytes();

    int getUserOnboardingStatus();

    int getUserRole();

    /**
     * The presence checks from here down cover only fields that track presence; their getters
     * still return the default when these return false.
     */
    boolean hasAdvertisementId();

    boolean hasAfData();

    boolean hasAppsflyerLanguage();

    boolean hasCallSessionId();

    boolean hasCampaignId();

    boolean hasCampaignName();

    boolean hasChatCallId();

    boolean hasChatId();

    boolean hasFcmToken();

    boolean hasFcmTokenSent();

    boolean hasFreeCashOfferId();

    boolean hasJwtToken();

    boolean hasLanguageSelected();

    boolean hasMobileNumber();

    boolean hasPrimaryLanguageId();

    boolean hasRefreshToken();

    boolean hasRestoreIdFreshDesk();

    boolean hasSecondaryLanguageId();

    boolean hasShowChatInterest();

    boolean hasShowCoachMark();

    boolean hasShowLanguageChange();

    boolean hasShowNameStatusMessage();

    boolean hasShowPlayStoreRating();

    boolean hasShowRedDotOnWallet();

    boolean hasShowTraining();

    boolean hasShowVerifiedOnce();

    boolean hasTriggerAppInstall();

    boolean hasUserAvatar();

    boolean hasUserId();

    boolean hasUserName();

    boolean hasUserOnboardingStatus();

    boolean hasUserRole();
}
