package com.fendelor.generatedProto;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public final class UserPreferences extends GeneratedMessageLite<UserPreferences, com.fendelor.generatedProto.UserPreferences.Builder> implements UserPreferencesOrBuilder {
    private static final com.fendelor.generatedProto.UserPreferences DEFAULT_INSTANCE = new UserPreferences();
    private static volatile Parser<com.fendelor.generatedProto.UserPreferences> PARSER;
    public static final int ADVERTISEMENTID_FIELD_NUMBER = 12;
    public static final int AFDATA_FIELD_NUMBER = 23;
    public static final int APPINSATNCEID_FIELD_NUMBER = 33;
    public static final int APPSFLYERCOUNTRYCODE_FIELD_NUMBER = 45;
    public static final int APPSFLYERLANGUAGE_FIELD_NUMBER = 25;
    public static final int AUDIOVERIFICATIONRECORDERTOOLTIP_FIELD_NUMBER = 43;
    public static final int CALLSESSIONID_FIELD_NUMBER = 6;
    public static final int CAMPAIGNID_FIELD_NUMBER = 19;
    public static final int CAMPAIGNNAME_FIELD_NUMBER = 18;
    public static final int CHATCALLID_FIELD_NUMBER = 30;
    public static final int CHATID_FIELD_NUMBER = 29;
    public static final int CHECKANDGOHOME_FIELD_NUMBER = 44;
    public static final int COUNTRYCODETEXT_FIELD_NUMBER = 37;
    public static final int COUNTRYCODE_FIELD_NUMBER = 36;
    public static final int CREATORONBOARDINGSTATE_FIELD_NUMBER = 40;
    public static final int CREATORONBORDINGSTARTCALLTIME_FIELD_NUMBER = 41;
    public static final int CURRENCYCODE_FIELD_NUMBER = 38;
    public static final int FCMTOKENSENT_FIELD_NUMBER = 21;
    public static final int FCMTOKEN_FIELD_NUMBER = 22;
    public static final int FREECASHOFFERID_FIELD_NUMBER = 31;
    public static final int JWTTOKEN_FIELD_NUMBER = 3;
    public static final int LANGUAGESELECTED_FIELD_NUMBER = 20;
    public static final int MOBILENUMBER_FIELD_NUMBER = 7;
    public static final int PRIMARYLANGUAGEID_FIELD_NUMBER = 16;
    public static final int REFRESHTOKEN_FIELD_NUMBER = 4;
    public static final int RESTOREIDFRESHDESK_FIELD_NUMBER = 13;
    public static final int SECONDARYLANGUAGEID_FIELD_NUMBER = 17;
    public static final int SHOWCHATINTEREST_FIELD_NUMBER = 28;
    public static final int SHOWCHATVERIFIEDONCE_FIELD_NUMBER = 34;
    public static final int SHOWCOACHMARK_FIELD_NUMBER = 14;
    public static final int SHOWLANGUAGECHANGE_FIELD_NUMBER = 24;
    public static final int SHOWNAMESTATUSMESSAGE_FIELD_NUMBER = 27;
    public static final int SHOWNOTIFYTOOLTIP_FIELD_NUMBER = 42;
    public static final int SHOWONCECURRENCYBOTTOMSHEET_FIELD_NUMBER = 39;
    public static final int SHOWPLAYSTORERATING_FIELD_NUMBER = 26;
    public static final int SHOWREDDOTONWALLET_FIELD_NUMBER = 32;
    public static final int SHOWTRAINING_FIELD_NUMBER = 10;
    public static final int SHOWVERIFIEDONCE_FIELD_NUMBER = 11;
    public static final int SHOWWALLETCOACHMARK_FIELD_NUMBER = 35;
    public static final int TRIGGERAPPINSTALL_FIELD_NUMBER = 15;
    public static final int USERAVATAR_FIELD_NUMBER = 9;
    public static final int USERID_FIELD_NUMBER = 1;
    public static final int USERNAME_FIELD_NUMBER = 8;
    public static final int USERONBOARDINGSTATUS_FIELD_NUMBER = 5;
    public static final int USERROLE_FIELD_NUMBER = 2;
    private java.lang.String advertisementId_;
    private java.lang.String afData_;
    private java.lang.String appInsatnceId_;
    private java.lang.String appsflyerCountryCode_;
    private java.lang.String appsflyerLanguage_;
    private boolean audioVerificationRecorderTooltip_;
    private int bitField0_;
    private long callSessionId_;
    private java.lang.String campaignId_;
    private java.lang.String campaignName_;
    private long chatCallId_;
    private java.lang.String chatId_;
    private boolean checkAndGoHome_;
    private java.lang.String countryCodeText_;
    private java.lang.String countryCode_;
    private int creatorOnboardingState_;
    private long creatorOnbordingStartCallTime_;
    private java.lang.String currencyCode_;
    private boolean fcmTokenSent_;
    private java.lang.String fcmToken_;
    private long freeCashOfferId_;
    private java.lang.String jwtToken_;
    private java.lang.String languageSelected_;
    private java.lang.String mobileNumber_;
    private long primaryLanguageId_;
    private java.lang.String refreshToken_;
    private java.lang.String restoreIdFreshDesk_;
    private long secondaryLanguageId_;
    private boolean showChatInterest_;
    private boolean showChatVerifiedOnce_;
    private boolean showCoachMark_;
    private java.lang.String showLanguageChange_;
    private boolean showNameStatusMessage_;
    private boolean showNotifyTooltip_;
    private boolean showOnceCurrencyBottomSheet_;
    private int showPlayStoreRating_;
    private boolean showRedDotOnWallet_;
    private boolean showTraining_;
    private boolean showVerifiedOnce_;
    private boolean showWalletCoachMark_;
    private boolean triggerAppInstall_;
    private java.lang.String userAvatar_;
    private long userId_;
    private java.lang.String userName_;
    private int userOnboardingStatus_;
    private int userRole_;

    static {
        GeneratedMessageLite.registerDefaultInstance(UserPreferences.class, DEFAULT_INSTANCE);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<com.fendelor.generatedProto.UserPreferences, com.fendelor.generatedProto.UserPreferences.Builder> implements UserPreferencesOrBuilder {
        public final com.fendelor.generatedProto.UserPreferences.Builder clearAdvertisementId() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearAdvertisementId2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearAfData() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearAfData2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearAppInsatnceId() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearAppInsatnceId2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearAppsflyerCountryCode() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearAppsflyerCountryCode2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearAppsflyerLanguage() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearAppsflyerLanguage2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearAudioVerificationRecorderTooltip() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearAudioVerificationRecorderTooltip2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearCallSessionId() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearCallSessionId2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearCampaignId() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearCampaignId2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearCampaignName() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearCampaignName2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearChatCallId() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearChatCallId2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearChatId() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearChatId2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearCheckAndGoHome() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearCheckAndGoHome2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearCountryCode() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearCountryCode2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearCountryCodeText() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearCountryCodeText2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearCreatorOnboardingState() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearCreatorOnboardingState2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearCreatorOnbordingStartCallTime() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearCreatorOnbordingStartCallTime2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearCurrencyCode() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearCurrencyCode2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearFcmToken() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearFcmToken2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearFcmTokenSent() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearFcmTokenSent2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearFreeCashOfferId() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearFreeCashOfferId2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearJwtToken() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearJwtToken2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearLanguageSelected() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearLanguageSelected2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearMobileNumber() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearMobileNumber2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearPrimaryLanguageId() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearPrimaryLanguageId2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearRefreshToken() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearRefreshToken2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearRestoreIdFreshDesk() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearRestoreIdFreshDesk2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearSecondaryLanguageId() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearSecondaryLanguageId2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearShowChatInterest() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearShowChatInterest2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearShowChatVerifiedOnce() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearShowChatVerifiedOnce2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearShowCoachMark() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearShowCoachMark2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearShowLanguageChange() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearShowLanguageChange2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearShowNameStatusMessage() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearShowNameStatusMessage2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearShowNotifyTooltip() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearShowNotifyTooltip2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearShowOnceCurrencyBottomSheet() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearShowOnceCurrencyBottomSheet2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearShowPlayStoreRating() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearShowPlayStoreRating2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearShowRedDotOnWallet() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearShowRedDotOnWallet2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearShowTraining() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearShowTraining2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearShowVerifiedOnce() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearShowVerifiedOnce2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearShowWalletCoachMark() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearShowWalletCoachMark2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearTriggerAppInstall() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearTriggerAppInstall2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearUserAvatar() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearUserAvatar2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearUserId() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearUserId2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearUserName() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearUserName2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearUserOnboardingStatus() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearUserOnboardingStatus2(this.instance);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder clearUserRole() {
            copyOnWrite();
            com.fendelor.generatedProto.UserPreferences.clearUserRole2(this.instance);
            return this;
        }

        @Override
        public final java.lang.String getAdvertisementId() {
            return this.instance.getAdvertisementId();
        }

        @Override
        public final ByteString getAdvertisementIdBytes() {
            return this.instance.getAdvertisementIdBytes();
        }

        @Override
        public final java.lang.String getAfData() {
            return this.instance.getAfData();
        }

        @Override
        public final ByteString getAfDataBytes() {
            return this.instance.getAfDataBytes();
        }

        @Override
        public final java.lang.String getAppInsatnceId() {
            return this.instance.getAppInsatnceId();
        }

        @Override
        public final ByteString getAppInsatnceIdBytes() {
            return this.instance.getAppInsatnceIdBytes();
        }

        @Override
        public final java.lang.String getAppsflyerCountryCode() {
            return this.instance.getAppsflyerCountryCode();
        }

        @Override
        public final ByteString getAppsflyerCountryCodeBytes() {
            return this.instance.getAppsflyerCountryCodeBytes();
        }

        @Override
        public final java.lang.String getAppsflyerLanguage() {
            return this.instance.getAppsflyerLanguage();
        }

        @Override
        public final ByteString getAppsflyerLanguageBytes() {
            return this.instance.getAppsflyerLanguageBytes();
        }

        @Override
        public final boolean getAudioVerificationRecorderTooltip() {
            return this.instance.getAudioVerificationRecorderTooltip();
        }

        @Override
        public final long getCallSessionId() {
            return this.instance.getCallSessionId();
        }

        @Override
        public final java.lang.String getCampaignId() {
            return this.instance.getCampaignId();
        }

        @Override
        public final ByteString getCampaignIdBytes() {
            return this.instance.getCampaignIdBytes();
        }

        @Override
        public final java.lang.String getCampaignName() {
            return this.instance.getCampaignName();
        }

        @Override
        public final ByteString getCampaignNameBytes() {
            return this.instance.getCampaignNameBytes();
        }

        @Override
        public final long getChatCallId() {
            return this.instance.getChatCallId();
        }

        @Override
        public final java.lang.String getChatId() {
            return this.instance.getChatId();
        }

        @Override
        public final ByteString getChatIdBytes() {
            return this.instance.getChatIdBytes();
        }

        @Override
        public final boolean getCheckAndGoHome() {
            return this.instance.getCheckAndGoHome();
        }

        @Override
        public final java.lang.String getCountryCode() {
            return this.instance.getCountryCode();
        }

        @Override
        public final ByteString getCountryCodeBytes() {
            return this.instance.getCountryCodeBytes();
        }

        @Override
        public final java.lang.String getCountryCodeText() {
            return this.instance.getCountryCodeText();
        }

        @Override
        public final ByteString getCountryCodeTextBytes() {
            return this.instance.getCountryCodeTextBytes();
        }

        @Override
        public final int getCreatorOnboardingState() {
            return this.instance.getCreatorOnboardingState();
        }

        @Override
        public final long getCreatorOnbordingStartCallTime() {
            return this.instance.getCreatorOnbordingStartCallTime();
        }

        @Override
        public final java.lang.String getCurrencyCode() {
            return this.instance.getCurrencyCode();
        }

        @Override
        public final ByteString getCurrencyCodeBytes() {
            return this.instance.getCurrencyCodeBytes();
        }

        @Override
        public final java.lang.String getFcmToken() {
            return this.instance.getFcmToken();
        }

        @Override
        public final ByteString getFcmTokenBytes() {
            return this.instance.getFcmTokenBytes();
        }

        @Override
        public final boolean getFcmTokenSent() {
            return this.instance.getFcmTokenSent();
        }

        @Override
        public final long getFreeCashOfferId() {
            return this.instance.getFreeCashOfferId();
        }

        @Override
        public final java.lang.String getJwtToken() {
            return this.instance.getJwtToken();
        }

        @Override
        public final ByteString getJwtTokenBytes() {
            return this.instance.getJwtTokenBytes();
        }

        @Override
        public final java.lang.String getLanguageSelected() {
            return this.instance.getLanguageSelected();
        }

        @Override
        public final ByteString getLanguageSelectedBytes() {
            return this.instance.getLanguageSelectedBytes();
        }

        @Override
        public final java.lang.String getMobileNumber() {
            return this.instance.getMobileNumber();
        }

        @Override
        public final ByteString getMobileNumberBytes() {
            return this.instance.getMobileNumberBytes();
        }

        @Override
        public final long getPrimaryLanguageId() {
            return this.instance.getPrimaryLanguageId();
        }

        @Override
        public final java.lang.String getRefreshToken() {
            return this.instance.getRefreshToken();
        }

        @Override
        public final ByteString getRefreshTokenBytes() {
            return this.instance.getRefreshTokenBytes();
        }

        @Override
        public final java.lang.String getRestoreIdFreshDesk() {
            return this.instance.getRestoreIdFreshDesk();
        }

        @Override
        public final ByteString getRestoreIdFreshDeskBytes() {
            return this.instance.getRestoreIdFreshDeskBytes();
        }

        @Override
        public final long getSecondaryLanguageId() {
            return this.instance.getSecondaryLanguageId();
        }

        @Override
        public final boolean getShowChatInterest() {
            return this.instance.getShowChatInterest();
        }

        @Override
        public final boolean getShowChatVerifiedOnce() {
            return this.instance.getShowChatVerifiedOnce();
        }

        @Override
        public final boolean getShowCoachMark() {
            return this.instance.getShowCoachMark();
        }

        @Override
        public final java.lang.String getShowLanguageChange() {
            return this.instance.getShowLanguageChange();
        }

        @Override
        public final ByteString getShowLanguageChangeBytes() {
            return this.instance.getShowLanguageChangeBytes();
        }

        @Override
        public final boolean getShowNameStatusMessage() {
            return this.instance.getShowNameStatusMessage();
        }

        @Override
        public final boolean getShowNotifyTooltip() {
            return this.instance.getShowNotifyTooltip();
        }

        @Override
        public final boolean getShowOnceCurrencyBottomSheet() {
            return this.instance.getShowOnceCurrencyBottomSheet();
        }

        @Override
        public final int getShowPlayStoreRating() {
            return this.instance.getShowPlayStoreRating();
        }

        @Override
        public final boolean getShowRedDotOnWallet() {
            return this.instance.getShowRedDotOnWallet();
        }

        @Override
        public final boolean getShowTraining() {
            return this.instance.getShowTraining();
        }

        @Override
        public final boolean getShowVerifiedOnce() {
            return this.instance.getShowVerifiedOnce();
        }

        @Override
        public final boolean getShowWalletCoachMark() {
            return this.instance.getShowWalletCoachMark();
        }

        @Override
        public final boolean getTriggerAppInstall() {
            return this.instance.getTriggerAppInstall();
        }

        @Override
        public final java.lang.String getUserAvatar() {
            return this.instance.getUserAvatar();
        }

        @Override
        public final ByteString getUserAvatarBytes() {
            return this.instance.getUserAvatarBytes();
        }

        @Override
        public final long getUserId() {
            return this.instance.getUserId();
        }

        @Override
        public final java.lang.String getUserName() {
            return this.instance.getUserName();
        }

        @Override
        public final ByteString getUserNameBytes() {
            return this.instance.getUserNameBytes();
        }

        @Override
        public final int getUserOnboardingStatus() {
            return this.instance.getUserOnboardingStatus();
        }

        @Override
        public final int getUserRole() {
            return this.instance.getUserRole();
        }

        @Override
        public final boolean hasAdvertisementId() {
            return this.instance.hasAdvertisementId();
        }

        @Override
        public final boolean hasAfData() {
            return this.instance.hasAfData();
        }

        @Override
        public final boolean hasAppsflyerLanguage() {
            return this.instance.hasAppsflyerLanguage();
        }

        @Override
        public final boolean hasCallSessionId() {
            return this.instance.hasCallSessionId();
        }

        @Override
        public final boolean hasCampaignId() {
            return this.instance.hasCampaignId();
        }

        @Override
        public final boolean hasCampaignName() {
            return this.instance.hasCampaignName();
        }

        @Override
        public final boolean hasChatCallId() {
            return this.instance.hasChatCallId();
        }

        @Override
        public final boolean hasChatId() {
            return this.instance.hasChatId();
        }

        @Override
        public final boolean hasFcmToken() {
            return this.instance.hasFcmToken();
        }

        @Override
        public final boolean hasFcmTokenSent() {
            return this.instance.hasFcmTokenSent();
        }

        @Override
        public final boolean hasFreeCashOfferId() {
            return this.instance.hasFreeCashOfferId();
        }

        @Override
        public final boolean hasJwtToken() {
            return this.instance.hasJwtToken();
        }

        @Override
        public final boolean hasLanguageSelected() {
            return this.instance.hasLanguageSelected();
        }

        @Override
        public final boolean hasMobileNumber() {
            return this.instance.hasMobileNumber();
        }

        @Override
        public final boolean hasPrimaryLanguageId() {
            return this.instance.hasPrimaryLanguageId();
        }

        @Override
        public final boolean hasRefreshToken() {
            return this.instance.hasRefreshToken();
        }

        @Override
        public final boolean hasRestoreIdFreshDesk() {
            return this.instance.hasRestoreIdFreshDesk();
        }

        @Override
        public final boolean hasSecondaryLanguageId() {
            return this.instance.hasSecondaryLanguageId();
        }

        @Override
        public final boolean hasShowChatInterest() {
            return this.instance.hasShowChatInterest();
        }

        @Override
        public final boolean hasShowCoachMark() {
            return this.instance.hasShowCoachMark();
        }

        @Override
        public final boolean hasShowLanguageChange() {
            return this.instance.hasShowLanguageChange();
        }

        @Override
        public final boolean hasShowNameStatusMessage() {
            return this.instance.hasShowNameStatusMessage();
        }

        @Override
        public final boolean hasShowPlayStoreRating() {
            return this.instance.hasShowPlayStoreRating();
        }

        @Override
        public final boolean hasShowRedDotOnWallet() {
            return this.instance.hasShowRedDotOnWallet();
        }

        @Override
        public final boolean hasShowTraining() {
            return this.instance.hasShowTraining();
        }

        @Override
        public final boolean hasShowVerifiedOnce() {
            return this.instance.hasShowVerifiedOnce();
        }

        @Override
        public final boolean hasTriggerAppInstall() {
            return this.instance.hasTriggerAppInstall();
        }

        @Override
        public final boolean hasUserAvatar() {
            return this.instance.hasUserAvatar();
        }

        @Override
        public final boolean hasUserId() {
            return this.instance.hasUserId();
        }

        @Override
        public final boolean hasUserName() {
            return this.instance.hasUserName();
        }

        @Override
        public final boolean hasUserOnboardingStatus() {
            return this.instance.hasUserOnboardingStatus();
        }

        @Override
        public final boolean hasUserRole() {
            return this.instance.hasUserRole();
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setAdvertisementId(java.lang.String value) {
            copyOnWrite();
            UserPreferences.setAdvertisementId2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setAdvertisementIdBytes(ByteString value) {
            copyOnWrite();
            UserPreferences.setAdvertisementIdBytes2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setAfData(java.lang.String value) {
            copyOnWrite();
            UserPreferences.setAfData2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setAfDataBytes(ByteString value) {
            copyOnWrite();
            UserPreferences.setAfDataBytes2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setAppInsatnceId(java.lang.String value) {
            copyOnWrite();
            UserPreferences.setAppInsatnceId2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setAppInsatnceIdBytes(ByteString value) {
            copyOnWrite();
            UserPreferences.setAppInsatnceIdBytes2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setAppsflyerCountryCode(java.lang.String value) {
            copyOnWrite();
            UserPreferences.setAppsflyerCountryCode2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setAppsflyerCountryCodeBytes(ByteString value) {
            copyOnWrite();
            UserPreferences.setAppsflyerCountryCodeBytes2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setAppsflyerLanguage(java.lang.String value) {
            copyOnWrite();
            UserPreferences.setAppsflyerLanguage2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setAppsflyerLanguageBytes(ByteString value) {
            copyOnWrite();
            UserPreferences.setAppsflyerLanguageBytes2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setAudioVerificationRecorderTooltip(boolean value) {
            copyOnWrite();
            UserPreferences.setAudioVerificationRecorderTooltip2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setCallSessionId(long value) {
            copyOnWrite();
            UserPreferences.setCallSessionId2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setCampaignId(java.lang.String value) {
            copyOnWrite();
            UserPreferences.setCampaignId2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setCampaignIdBytes(ByteString value) {
            copyOnWrite();
            UserPreferences.setCampaignIdBytes2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setCampaignName(java.lang.String value) {
            copyOnWrite();
            UserPreferences.setCampaignName2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setCampaignNameBytes(ByteString value) {
            copyOnWrite();
            UserPreferences.setCampaignNameBytes2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setChatCallId(long value) {
            copyOnWrite();
            UserPreferences.setChatCallId2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setChatId(java.lang.String value) {
            copyOnWrite();
            UserPreferences.setChatId2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setChatIdBytes(ByteString value) {
            copyOnWrite();
            UserPreferences.setChatIdBytes2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setCheckAndGoHome(boolean value) {
            copyOnWrite();
            UserPreferences.setCheckAndGoHome2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setCountryCode(java.lang.String value) {
            copyOnWrite();
            UserPreferences.setCountryCode2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setCountryCodeBytes(ByteString value) {
            copyOnWrite();
            UserPreferences.setCountryCodeBytes2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setCountryCodeText(java.lang.String value) {
            copyOnWrite();
            UserPreferences.setCountryCodeText2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setCountryCodeTextBytes(ByteString value) {
            copyOnWrite();
            UserPreferences.setCountryCodeTextBytes2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setCreatorOnboardingState(int onboardingState) {
            copyOnWrite();
            UserPreferences.setCreatorOnboardingState2(this.instance, onboardingState);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setCreatorOnbordingStartCallTime(long value) {
            copyOnWrite();
            UserPreferences.setCreatorOnbordingStartCallTime2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setCurrencyCode(java.lang.String value) {
            copyOnWrite();
            UserPreferences.setCurrencyCode2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setCurrencyCodeBytes(ByteString value) {
            copyOnWrite();
            UserPreferences.setCurrencyCodeBytes2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setFcmToken(java.lang.String value) {
            copyOnWrite();
            UserPreferences.setFcmToken2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setFcmTokenBytes(ByteString value) {
            copyOnWrite();
            UserPreferences.setFcmTokenBytes2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setFcmTokenSent(boolean value) {
            copyOnWrite();
            UserPreferences.setFcmTokenSent2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setFreeCashOfferId(long value) {
            copyOnWrite();
            UserPreferences.setFreeCashOfferId2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setJwtToken(java.lang.String value) {
            copyOnWrite();
            UserPreferences.setJwtToken2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setJwtTokenBytes(ByteString value) {
            copyOnWrite();
            UserPreferences.setJwtTokenBytes2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setLanguageSelected(java.lang.String value) {
            copyOnWrite();
            UserPreferences.setLanguageSelected2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setLanguageSelectedBytes(ByteString value) {
            copyOnWrite();
            UserPreferences.setLanguageSelectedBytes2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setMobileNumber(java.lang.String value) {
            copyOnWrite();
            UserPreferences.setMobileNumber2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setMobileNumberBytes(ByteString value) {
            copyOnWrite();
            UserPreferences.setMobileNumberBytes2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setPrimaryLanguageId(long value) {
            copyOnWrite();
            UserPreferences.setPrimaryLanguageId2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setRefreshToken(java.lang.String value) {
            copyOnWrite();
            UserPreferences.setRefreshToken2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setRefreshTokenBytes(ByteString value) {
            copyOnWrite();
            UserPreferences.setRefreshTokenBytes2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setRestoreIdFreshDesk(java.lang.String value) {
            copyOnWrite();
            UserPreferences.setRestoreIdFreshDesk2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setRestoreIdFreshDeskBytes(ByteString value) {
            copyOnWrite();
            UserPreferences.setRestoreIdFreshDeskBytes2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setSecondaryLanguageId(long value) {
            copyOnWrite();
            UserPreferences.setSecondaryLanguageId2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setShowChatInterest(boolean value) {
            copyOnWrite();
            UserPreferences.setShowChatInterest2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setShowChatVerifiedOnce(boolean value) {
            copyOnWrite();
            UserPreferences.setShowChatVerifiedOnce2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setShowCoachMark(boolean value) {
            copyOnWrite();
            UserPreferences.setShowCoachMark2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setShowLanguageChange(java.lang.String value) {
            copyOnWrite();
            UserPreferences.setShowLanguageChange2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setShowLanguageChangeBytes(ByteString value) {
            copyOnWrite();
            UserPreferences.setShowLanguageChangeBytes2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setShowNameStatusMessage(boolean value) {
            copyOnWrite();
            UserPreferences.setShowNameStatusMessage2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setShowNotifyTooltip(boolean value) {
            copyOnWrite();
            UserPreferences.setShowNotifyTooltip2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setShowOnceCurrencyBottomSheet(boolean value) {
            copyOnWrite();
            UserPreferences.setShowOnceCurrencyBottomSheet2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setShowPlayStoreRating(int value) {
            copyOnWrite();
            UserPreferences.setShowPlayStoreRating2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setShowRedDotOnWallet(boolean value) {
            copyOnWrite();
            UserPreferences.setShowRedDotOnWallet2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setShowTraining(boolean value) {
            copyOnWrite();
            UserPreferences.setShowTraining2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setShowVerifiedOnce(boolean value) {
            copyOnWrite();
            UserPreferences.setShowVerifiedOnce2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setShowWalletCoachMark(boolean value) {
            copyOnWrite();
            UserPreferences.setShowWalletCoachMark2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setTriggerAppInstall(boolean value) {
            copyOnWrite();
            UserPreferences.setTriggerAppInstall2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setUserAvatar(java.lang.String value) {
            copyOnWrite();
            UserPreferences.setUserAvatar2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setUserAvatarBytes(ByteString value) {
            copyOnWrite();
            UserPreferences.setUserAvatarBytes2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setUserId(long value) {
            copyOnWrite();
            UserPreferences.setUserId2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setUserName(java.lang.String value) {
            copyOnWrite();
            UserPreferences.setUserName2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setUserNameBytes(ByteString value) {
            copyOnWrite();
            UserPreferences.setUserNameBytes2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setUserOnboardingStatus(int value) {
            copyOnWrite();
            UserPreferences.setUserOnboardingStatus2(this.instance, value);
            return this;
        }

        public final com.fendelor.generatedProto.UserPreferences.Builder setUserRole(int value) {
            copyOnWrite();
            UserPreferences.setUserRole2(this.instance, value);
            return this;
        }

        public Builder(GeneratedMessageLite defaultInstance) {
            super((com.fendelor.generatedProto.UserPreferences) defaultInstance);
        }
    }

    private UserPreferences() {
        java.lang.String str = "";
        this.jwtToken_ = str;
        this.refreshToken_ = str;
        this.mobileNumber_ = str;
        this.userName_ = str;
        this.userAvatar_ = str;
        this.advertisementId_ = str;
        this.restoreIdFreshDesk_ = str;
        this.campaignName_ = str;
        this.campaignId_ = str;
        this.languageSelected_ = str;
        this.fcmToken_ = str;
        this.afData_ = str;
        this.showLanguageChange_ = str;
        this.appsflyerLanguage_ = str;
        this.chatId_ = str;
        this.appInsatnceId_ = str;
        this.countryCode_ = str;
        this.countryCodeText_ = str;
        this.currencyCode_ = str;
        this.appsflyerCountryCode_ = str;
    }

    public static void clearJwtToken2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -5;
        $this.jwtToken_ = UserPreferences.getDefaultInstance().getJwtToken();
    }

    public static void setCurrencyCodeBytes2(com.fendelor.generatedProto.UserPreferences $this, ByteString value) {
        checkByteStringIsUtf8(value); $this.currencyCode_ = value.toStringUtf8();
    }

    public static void clearLanguageSelected2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -524289;
        $this.languageSelected_ = UserPreferences.getDefaultInstance().getLanguageSelected();
    }

    public static void setFcmToken2(com.fendelor.generatedProto.UserPreferences $this, java.lang.String value) {
        if (value != null) {
            $this.bitField0_ |= 2097152;
            $this.fcmToken_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void clearMobileNumber2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -65;
        $this.mobileNumber_ = UserPreferences.getDefaultInstance().getMobileNumber();
    }

    public static void setFcmTokenBytes2(com.fendelor.generatedProto.UserPreferences $this, ByteString value) {
        checkByteStringIsUtf8(value); $this.fcmToken_ = value.toStringUtf8();
        $this.bitField0_ |= 2097152;
    }

    public static void clearPrimaryLanguageId2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -32769;
        $this.primaryLanguageId_ = 0L;
    }

    public static void setFcmTokenSent2(com.fendelor.generatedProto.UserPreferences $this, boolean value) {
        $this.bitField0_ |= 1048576;
        $this.fcmTokenSent_ = value;
    }

    public static void clearRefreshToken2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -9;
        $this.refreshToken_ = UserPreferences.getDefaultInstance().getRefreshToken();
    }

    public static void setFreeCashOfferId2(com.fendelor.generatedProto.UserPreferences $this, long value) {
        $this.bitField0_ |= 1073741824;
        $this.freeCashOfferId_ = value;
    }

    public static void clearRestoreIdFreshDesk2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -4097;
        $this.restoreIdFreshDesk_ = UserPreferences.getDefaultInstance().getRestoreIdFreshDesk();
    }

    public static void setJwtToken2(com.fendelor.generatedProto.UserPreferences $this, java.lang.String value) {
        if (value != null) {
            $this.bitField0_ |= 4;
            $this.jwtToken_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void clearSecondaryLanguageId2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -65537;
        $this.secondaryLanguageId_ = 0L;
    }

    public static void setJwtTokenBytes2(com.fendelor.generatedProto.UserPreferences $this, ByteString value) {
        checkByteStringIsUtf8(value); $this.jwtToken_ = value.toStringUtf8();
        $this.bitField0_ |= 4;
    }

    public static void clearShowChatInterest2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -134217729;
        $this.showChatInterest_ = false;
    }

    public static void setLanguageSelected2(com.fendelor.generatedProto.UserPreferences $this, java.lang.String value) {
        if (value != null) {
            $this.bitField0_ |= 524288;
            $this.languageSelected_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void clearShowChatVerifiedOnce2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.showChatVerifiedOnce_ = false;
    }

    public static void setLanguageSelectedBytes2(com.fendelor.generatedProto.UserPreferences $this, ByteString value) {
        checkByteStringIsUtf8(value); $this.languageSelected_ = value.toStringUtf8();
        $this.bitField0_ |= 524288;
    }

    public static void clearShowCoachMark2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -8193;
        $this.showCoachMark_ = false;
    }

    public static void setMobileNumber2(com.fendelor.generatedProto.UserPreferences $this, java.lang.String value) {
        if (value != null) {
            $this.bitField0_ |= 64;
            $this.mobileNumber_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void setMobileNumberBytes2(com.fendelor.generatedProto.UserPreferences $this, ByteString value) {
        checkByteStringIsUtf8(value); $this.mobileNumber_ = value.toStringUtf8();
        $this.bitField0_ |= 64;
    }

    public static void clearShowLanguageChange2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -8388609;
        $this.showLanguageChange_ = UserPreferences.getDefaultInstance().getShowLanguageChange();
    }

    public static void setPrimaryLanguageId2(com.fendelor.generatedProto.UserPreferences $this, long value) {
        $this.bitField0_ |= 32768;
        $this.primaryLanguageId_ = value;
    }

    public static void clearShowNameStatusMessage2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -67108865;
        $this.showNameStatusMessage_ = false;
    }

    public static void clearShowNotifyTooltip2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.showNotifyTooltip_ = false;
    }

    public static void setRefreshToken2(com.fendelor.generatedProto.UserPreferences $this, java.lang.String value) {
        if (value != null) {
            $this.bitField0_ |= 8;
            $this.refreshToken_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void clearShowOnceCurrencyBottomSheet2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.showOnceCurrencyBottomSheet_ = false;
    }

    public static void setRefreshTokenBytes2(com.fendelor.generatedProto.UserPreferences $this, ByteString value) {
        checkByteStringIsUtf8(value); $this.refreshToken_ = value.toStringUtf8();
        $this.bitField0_ |= 8;
    }

    public static void clearShowPlayStoreRating2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -33554433;
        $this.showPlayStoreRating_ = 0;
    }

    public static void setRestoreIdFreshDesk2(com.fendelor.generatedProto.UserPreferences $this, java.lang.String value) {
        if (value != null) {
            $this.bitField0_ |= 4096;
            $this.restoreIdFreshDesk_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void setRestoreIdFreshDeskBytes2(com.fendelor.generatedProto.UserPreferences $this, ByteString value) {
        checkByteStringIsUtf8(value); $this.restoreIdFreshDesk_ = value.toStringUtf8();
        $this.bitField0_ |= 4096;
    }

    public static void clearShowRedDotOnWallet2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= Integer.MAX_VALUE;
        $this.showRedDotOnWallet_ = false;
    }

    public static void clearShowTraining2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -513;
        $this.showTraining_ = false;
    }

    public static void clearShowVerifiedOnce2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -1025;
        $this.showVerifiedOnce_ = false;
    }

    public static void setSecondaryLanguageId2(com.fendelor.generatedProto.UserPreferences $this, long value) {
        $this.bitField0_ |= 65536;
        $this.secondaryLanguageId_ = value;
    }

    public static void setShowChatInterest2(com.fendelor.generatedProto.UserPreferences $this, boolean value) {
        $this.bitField0_ |= 134217728;
        $this.showChatInterest_ = value;
    }

    public static void clearShowWalletCoachMark2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.showWalletCoachMark_ = false;
    }

    public static void setShowChatVerifiedOnce2(com.fendelor.generatedProto.UserPreferences $this, boolean value) {
        $this.showChatVerifiedOnce_ = value;
    }

    public static void clearTriggerAppInstall2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -16385;
        $this.triggerAppInstall_ = false;
    }

    public static void setShowCoachMark2(com.fendelor.generatedProto.UserPreferences $this, boolean value) {
        $this.bitField0_ |= 8192;
        $this.showCoachMark_ = value;
    }

    public static void clearUserAvatar2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -257;
        $this.userAvatar_ = UserPreferences.getDefaultInstance().getUserAvatar();
    }

    public static void setShowLanguageChange2(com.fendelor.generatedProto.UserPreferences $this, java.lang.String value) {
        if (value != null) {
            $this.bitField0_ |= 8388608;
            $this.showLanguageChange_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void clearUserId2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -2;
        $this.userId_ = 0L;
    }

    public static void setShowLanguageChangeBytes2(com.fendelor.generatedProto.UserPreferences $this, ByteString value) {
        checkByteStringIsUtf8(value); $this.showLanguageChange_ = value.toStringUtf8();
        $this.bitField0_ |= 8388608;
    }

    public static void clearUserName2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -129;
        $this.userName_ = UserPreferences.getDefaultInstance().getUserName();
    }

    public static void setShowNameStatusMessage2(com.fendelor.generatedProto.UserPreferences $this, boolean value) {
        $this.bitField0_ |= 67108864;
        $this.showNameStatusMessage_ = value;
    }

    public static void clearUserOnboardingStatus2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -17;
        $this.userOnboardingStatus_ = 0;
    }

    public static void setShowNotifyTooltip2(com.fendelor.generatedProto.UserPreferences $this, boolean value) {
        $this.showNotifyTooltip_ = value;
    }

    public static void clearUserRole2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -3;
        $this.userRole_ = 0;
    }

    public static void setShowOnceCurrencyBottomSheet2(com.fendelor.generatedProto.UserPreferences $this, boolean value) {
        $this.showOnceCurrencyBottomSheet_ = value;
    }

    public static void setAdvertisementId2(com.fendelor.generatedProto.UserPreferences $this, java.lang.String value) {
        if (value != null) {
            $this.bitField0_ |= 2048;
            $this.advertisementId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void setShowPlayStoreRating2(com.fendelor.generatedProto.UserPreferences $this, int value) {
        $this.bitField0_ |= 33554432;
        $this.showPlayStoreRating_ = value;
    }

    public static void setAdvertisementIdBytes2(com.fendelor.generatedProto.UserPreferences $this, ByteString value) {
        checkByteStringIsUtf8(value); $this.advertisementId_ = value.toStringUtf8();
        $this.bitField0_ |= 2048;
    }

    public static void setShowRedDotOnWallet2(com.fendelor.generatedProto.UserPreferences $this, boolean value) {
        $this.bitField0_ |= Integer.MIN_VALUE;
        $this.showRedDotOnWallet_ = value;
    }

    public static void setAfData2(com.fendelor.generatedProto.UserPreferences $this, java.lang.String value) {
        if (value != null) {
            $this.bitField0_ |= 4194304;
            $this.afData_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void setShowTraining2(com.fendelor.generatedProto.UserPreferences $this, boolean value) {
        $this.bitField0_ |= 512;
        $this.showTraining_ = value;
    }

    public static void setAfDataBytes2(com.fendelor.generatedProto.UserPreferences $this, ByteString value) {
        checkByteStringIsUtf8(value); $this.afData_ = value.toStringUtf8();
        $this.bitField0_ |= 4194304;
    }

    public static void setShowVerifiedOnce2(com.fendelor.generatedProto.UserPreferences $this, boolean value) {
        $this.bitField0_ |= 1024;
        $this.showVerifiedOnce_ = value;
    }

    public static void setAppInsatnceId2(com.fendelor.generatedProto.UserPreferences $this, java.lang.String value) {
        if (value != null) {
            $this.appInsatnceId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void setShowWalletCoachMark2(com.fendelor.generatedProto.UserPreferences $this, boolean value) {
        $this.showWalletCoachMark_ = value;
    }

    public static void setAppInsatnceIdBytes2(com.fendelor.generatedProto.UserPreferences $this, ByteString value) {
        checkByteStringIsUtf8(value); $this.appInsatnceId_ = value.toStringUtf8();
    }

    public static void setTriggerAppInstall2(com.fendelor.generatedProto.UserPreferences $this, boolean value) {
        $this.bitField0_ |= 16384;
        $this.triggerAppInstall_ = value;
    }

    public static void setAppsflyerCountryCode2(com.fendelor.generatedProto.UserPreferences $this, java.lang.String value) {
        if (value != null) {
            $this.appsflyerCountryCode_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void setUserAvatar2(com.fendelor.generatedProto.UserPreferences $this, java.lang.String value) {
        if (value != null) {
            $this.bitField0_ |= 256;
            $this.userAvatar_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void clearAdvertisementId2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -2049;
        $this.advertisementId_ = UserPreferences.getDefaultInstance().getAdvertisementId();
    }

    public static void setAppsflyerCountryCodeBytes2(com.fendelor.generatedProto.UserPreferences $this, ByteString value) {
        checkByteStringIsUtf8(value); $this.appsflyerCountryCode_ = value.toStringUtf8();
    }

    public static void setUserAvatarBytes2(com.fendelor.generatedProto.UserPreferences $this, ByteString value) {
        checkByteStringIsUtf8(value); $this.userAvatar_ = value.toStringUtf8();
        $this.bitField0_ |= 256;
    }

    public static com.fendelor.generatedProto.UserPreferences getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void clearAfData2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -4194305;
        $this.afData_ = UserPreferences.getDefaultInstance().getAfData();
    }

    public static void setAppsflyerLanguage2(com.fendelor.generatedProto.UserPreferences $this, java.lang.String value) {
        if (value != null) {
            $this.bitField0_ |= 16777216;
            $this.appsflyerLanguage_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void setUserId2(com.fendelor.generatedProto.UserPreferences $this, long value) {
        $this.bitField0_ |= 1;
        $this.userId_ = value;
    }

    public static void clearAppInsatnceId2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.appInsatnceId_ = UserPreferences.getDefaultInstance().getAppInsatnceId();
    }

    public static void setAppsflyerLanguageBytes2(com.fendelor.generatedProto.UserPreferences $this, ByteString value) {
        checkByteStringIsUtf8(value); $this.appsflyerLanguage_ = value.toStringUtf8();
        $this.bitField0_ |= 16777216;
    }

    public static void setUserName2(com.fendelor.generatedProto.UserPreferences $this, java.lang.String value) {
        if (value != null) {
            $this.bitField0_ |= 128;
            $this.userName_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void clearAppsflyerCountryCode2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.appsflyerCountryCode_ = UserPreferences.getDefaultInstance().getAppsflyerCountryCode();
    }

    public static void setAudioVerificationRecorderTooltip2(com.fendelor.generatedProto.UserPreferences $this, boolean value) {
        $this.audioVerificationRecorderTooltip_ = value;
    }

    public static void setUserNameBytes2(com.fendelor.generatedProto.UserPreferences $this, ByteString value) {
        checkByteStringIsUtf8(value); $this.userName_ = value.toStringUtf8();
        $this.bitField0_ |= 128;
    }

    public static void clearAppsflyerLanguage2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -16777217;
        $this.appsflyerLanguage_ = UserPreferences.getDefaultInstance().getAppsflyerLanguage();
    }

    public static void setCallSessionId2(com.fendelor.generatedProto.UserPreferences $this, long value) {
        $this.bitField0_ |= 32;
        $this.callSessionId_ = value;
    }

    public static void setUserOnboardingStatus2(com.fendelor.generatedProto.UserPreferences $this, int value) {
        $this.bitField0_ |= 16;
        $this.userOnboardingStatus_ = value;
    }

    public static void clearAudioVerificationRecorderTooltip2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.audioVerificationRecorderTooltip_ = false;
    }

    public static void setCampaignId2(com.fendelor.generatedProto.UserPreferences $this, java.lang.String value) {
        if (value != null) {
            $this.bitField0_ |= 262144;
            $this.campaignId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void setUserRole2(com.fendelor.generatedProto.UserPreferences $this, int value) {
        $this.bitField0_ |= 2;
        $this.userRole_ = value;
    }

    public static void clearCallSessionId2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -33;
        $this.callSessionId_ = 0L;
    }

    public static void setCampaignIdBytes2(com.fendelor.generatedProto.UserPreferences $this, ByteString value) {
        checkByteStringIsUtf8(value); $this.campaignId_ = value.toStringUtf8();
        $this.bitField0_ |= 262144;
    }

    public static com.fendelor.generatedProto.UserPreferences getDefaultInstanceForBuilder() {
        return DEFAULT_INSTANCE;
    }

    public static void clearCampaignId2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -262145;
        $this.campaignId_ = UserPreferences.getDefaultInstance().getCampaignId();
    }

    public static void setCampaignName2(com.fendelor.generatedProto.UserPreferences $this, java.lang.String value) {
        if (value != null) {
            $this.bitField0_ |= 131072;
            $this.campaignName_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static com.fendelor.generatedProto.UserPreferences.Builder newBuilder() {
        return (com.fendelor.generatedProto.UserPreferences.Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void clearCampaignName2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -131073;
        $this.campaignName_ = UserPreferences.getDefaultInstance().getCampaignName();
    }

    public static void setCampaignNameBytes2(com.fendelor.generatedProto.UserPreferences $this, ByteString value) {
        checkByteStringIsUtf8(value); $this.campaignName_ = value.toStringUtf8();
        $this.bitField0_ |= 131072;
    }

    public static void clearChatCallId2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -536870913;
        $this.chatCallId_ = 0L;
    }

    public static void setChatCallId2(com.fendelor.generatedProto.UserPreferences $this, long value) {
        $this.bitField0_ |= 536870912;
        $this.chatCallId_ = value;
    }

    public static com.fendelor.generatedProto.UserPreferences parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static com.fendelor.generatedProto.UserPreferences parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Parser<com.fendelor.generatedProto.UserPreferences> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static void clearChatId2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -268435457;
        $this.chatId_ = UserPreferences.getDefaultInstance().getChatId();
    }

    public static void setChatId2(com.fendelor.generatedProto.UserPreferences $this, java.lang.String value) {
        if (value != null) {
            $this.bitField0_ |= 268435456;
            $this.chatId_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void clearCheckAndGoHome2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.checkAndGoHome_ = false;
    }

    public static void setChatIdBytes2(com.fendelor.generatedProto.UserPreferences $this, ByteString value) {
        checkByteStringIsUtf8(value); $this.chatId_ = value.toStringUtf8();
        $this.bitField0_ |= 268435456;
    }

    public static void clearCountryCode2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.countryCode_ = UserPreferences.getDefaultInstance().getCountryCode();
    }

    public static void setCheckAndGoHome2(com.fendelor.generatedProto.UserPreferences $this, boolean value) {
        $this.checkAndGoHome_ = value;
    }

    public static void clearCountryCodeText2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.countryCodeText_ = UserPreferences.getDefaultInstance().getCountryCodeText();
    }

    public static void setCountryCode2(com.fendelor.generatedProto.UserPreferences $this, java.lang.String value) {
        if (value != null) {
            $this.countryCode_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void clearCreatorOnboardingState2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.creatorOnboardingState_ = 0;
    }

    public static void setCountryCodeBytes2(com.fendelor.generatedProto.UserPreferences $this, ByteString value) {
        checkByteStringIsUtf8(value); $this.countryCode_ = value.toStringUtf8();
    }

    public static void clearCreatorOnbordingStartCallTime2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.creatorOnbordingStartCallTime_ = 0L;
    }

    public static void setCountryCodeText2(com.fendelor.generatedProto.UserPreferences $this, java.lang.String value) {
        if (value != null) {
            $this.countryCodeText_ = value;
            return;
        }
        throw new NullPointerException();
    }

    public static void clearCurrencyCode2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.currencyCode_ = UserPreferences.getDefaultInstance().getCurrencyCode();
    }

    public static void setCountryCodeTextBytes2(com.fendelor.generatedProto.UserPreferences $this, ByteString value) {
        checkByteStringIsUtf8(value); $this.countryCodeText_ = value.toStringUtf8();
    }

    public static void clearFcmToken2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -2097153;
        $this.fcmToken_ = UserPreferences.getDefaultInstance().getFcmToken();
    }

    public static void setCreatorOnboardingState2(com.fendelor.generatedProto.UserPreferences $this, int onboardingState) {
        $this.creatorOnboardingState_ = onboardingState;
    }

    public static void clearFcmTokenSent2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -1048577;
        $this.fcmTokenSent_ = false;
    }

    public static void setCreatorOnbordingStartCallTime2(com.fendelor.generatedProto.UserPreferences $this, long value) {
        $this.creatorOnbordingStartCallTime_ = value;
    }

    public static void clearFreeCashOfferId2(com.fendelor.generatedProto.UserPreferences $this) {
        $this.bitField0_ &= -1073741825;
        $this.freeCashOfferId_ = 0L;
    }

    public static void setCurrencyCode2(com.fendelor.generatedProto.UserPreferences $this, java.lang.String value) {
        if (value != null) {
            $this.currencyCode_ = value;
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public final java.lang.Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UserPreferences();
            case NEW_BUILDER:
                return new com.fendelor.generatedProto.UserPreferences.Builder(getDefaultInstanceForBuilder());
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = {"bitField0_", "userId_", "userRole_", "jwtToken_", "refreshToken_",
                        "userOnboardingStatus_", "callSessionId_", "mobileNumber_", "userName_", "userAvatar_",
                        "showTraining_", "showVerifiedOnce_", "advertisementId_", "restoreIdFreshDesk_",
                        "showCoachMark_", "triggerAppInstall_", "primaryLanguageId_", "secondaryLanguageId_",
                        "campaignName_", "campaignId_", "languageSelected_", "fcmTokenSent_", "fcmToken_",
                        "afData_", "showLanguageChange_", "appsflyerLanguage_", "showPlayStoreRating_",
                        "showNameStatusMessage_", "showChatInterest_", "chatId_", "chatCallId_", "freeCashOfferId_",
                        "showRedDotOnWallet_", "appInsatnceId_", "showChatVerifiedOnce_", "showWalletCoachMark_",
                        "countryCode_", "countryCodeText_", "currencyCode_", "showOnceCurrencyBottomSheet_",
                        "creatorOnboardingState_", "creatorOnbordingStartCallTime_", "showNotifyTooltip_",
                        "audioVerificationRecorderTooltip_", "checkAndGoHome_", "appsflyerCountryCode_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE,
                        "\0-\0\u0001\u0001--\0\0\0\u0001\u1002\0\u0002\u1004\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1004\u0004\u0006\u1002\u0005\u0007\u1208\u0006\b\u1208\u0007\t\u1208\b\n\u1007\t\u000b\u1007\n\f\u1208\u000b\r\u1208\f\u000e\u1007\r\u000f\u1007\u000e\u0010\u1002\u000f\u0011\u1002\u0010\u0012\u1208\u0011\u0013\u1208\u0012\u0014\u1208\u0013\u0015\u1007\u0014\u0016\u1208\u0015\u0017\u1208\u0016\u0018\u1208\u0017\u0019\u1208\u0018\u001a\u1004\u0019\u001b\u1007\u001a\u001c\u1007\u001b\u001d\u1208\u001c\u001e\u1002\u001d\u001f\u1002\u001e \u1007\u001f!\u0208\"\u0007#\u0007$\u0208%\u0208&\u0208'\u0007(\u0004)\u0002*\u0007+\u0007,\u0007-\u0208",
                        objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<com.fendelor.generatedProto.UserPreferences> parser = PARSER;
                if (parser == null) {
                    Parser<com.fendelor.generatedProto.UserPreferences> lockedParser;
                    synchronized (UserPreferences.class) {
                        lockedParser = PARSER;
                        if (lockedParser == null) {
                            lockedParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = lockedParser;
                        }
                    }
                    return lockedParser;
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final java.lang.String getAdvertisementId() {
        return this.advertisementId_;
    }

    @Override
    public final ByteString getAdvertisementIdBytes() {
        return ByteString.copyFromUtf8(this.advertisementId_);
    }

    @Override
    public final java.lang.String getAfData() {
        return this.afData_;
    }

    @Override
    public final ByteString getAfDataBytes() {
        return ByteString.copyFromUtf8(this.afData_);
    }

    @Override
    public final java.lang.String getAppInsatnceId() {
        return this.appInsatnceId_;
    }

    @Override
    public final ByteString getAppInsatnceIdBytes() {
        return ByteString.copyFromUtf8(this.appInsatnceId_);
    }

    @Override
    public final java.lang.String getAppsflyerCountryCode() {
        return this.appsflyerCountryCode_;
    }

    @Override
    public final ByteString getAppsflyerCountryCodeBytes() {
        return ByteString.copyFromUtf8(this.appsflyerCountryCode_);
    }

    @Override
    public final java.lang.String getAppsflyerLanguage() {
        return this.appsflyerLanguage_;
    }

    @Override
    public final ByteString getAppsflyerLanguageBytes() {
        return ByteString.copyFromUtf8(this.appsflyerLanguage_);
    }

    @Override
    public final boolean getAudioVerificationRecorderTooltip() {
        return this.audioVerificationRecorderTooltip_;
    }

    @Override
    public final long getCallSessionId() {
        return this.callSessionId_;
    }

    @Override
    public final java.lang.String getCampaignId() {
        return this.campaignId_;
    }

    @Override
    public final ByteString getCampaignIdBytes() {
        return ByteString.copyFromUtf8(this.campaignId_);
    }

    @Override
    public final java.lang.String getCampaignName() {
        return this.campaignName_;
    }

    @Override
    public final ByteString getCampaignNameBytes() {
        return ByteString.copyFromUtf8(this.campaignName_);
    }

    @Override
    public final long getChatCallId() {
        return this.chatCallId_;
    }

    @Override
    public final java.lang.String getChatId() {
        return this.chatId_;
    }

    @Override
    public final ByteString getChatIdBytes() {
        return ByteString.copyFromUtf8(this.chatId_);
    }

    @Override
    public final boolean getCheckAndGoHome() {
        return this.checkAndGoHome_;
    }

    @Override
    public final java.lang.String getCountryCode() {
        return this.countryCode_;
    }

    @Override
    public final ByteString getCountryCodeBytes() {
        return ByteString.copyFromUtf8(this.countryCode_);
    }

    @Override
    public final java.lang.String getCountryCodeText() {
        return this.countryCodeText_;
    }

    @Override
    public final ByteString getCountryCodeTextBytes() {
        return ByteString.copyFromUtf8(this.countryCodeText_);
    }

    @Override
    public final int getCreatorOnboardingState() {
        return this.creatorOnboardingState_;
    }

    @Override
    public final long getCreatorOnbordingStartCallTime() {
        return this.creatorOnbordingStartCallTime_;
    }

    @Override
    public final java.lang.String getCurrencyCode() {
        return this.currencyCode_;
    }

    @Override
    public final ByteString getCurrencyCodeBytes() {
        return ByteString.copyFromUtf8(this.currencyCode_);
    }

    @Override
    public final java.lang.String getFcmToken() {
        return this.fcmToken_;
    }

    @Override
    public final ByteString getFcmTokenBytes() {
        return ByteString.copyFromUtf8(this.fcmToken_);
    }

    @Override
    public final boolean getFcmTokenSent() {
        return this.fcmTokenSent_;
    }

    @Override
    public final long getFreeCashOfferId() {
        return this.freeCashOfferId_;
    }

    @Override
    public final java.lang.String getJwtToken() {
        return this.jwtToken_;
    }

    @Override
    public final ByteString getJwtTokenBytes() {
        return ByteString.copyFromUtf8(this.jwtToken_);
    }

    @Override
    public final java.lang.String getLanguageSelected() {
        return this.languageSelected_;
    }

    @Override
    public final ByteString getLanguageSelectedBytes() {
        return ByteString.copyFromUtf8(this.languageSelected_);
    }

    @Override
    public final java.lang.String getMobileNumber() {
        return this.mobileNumber_;
    }

    @Override
    public final ByteString getMobileNumberBytes() {
        return ByteString.copyFromUtf8(this.mobileNumber_);
    }

    @Override
    public final long getPrimaryLanguageId() {
        return this.primaryLanguageId_;
    }

    @Override
    public final java.lang.String getRefreshToken() {
        return this.refreshToken_;
    }

    @Override
    public final ByteString getRefreshTokenBytes() {
        return ByteString.copyFromUtf8(this.refreshToken_);
    }

    @Override
    public final java.lang.String getRestoreIdFreshDesk() {
        return this.restoreIdFreshDesk_;
    }

    @Override
    public final ByteString getRestoreIdFreshDeskBytes() {
        return ByteString.copyFromUtf8(this.restoreIdFreshDesk_);
    }

    @Override
    public final long getSecondaryLanguageId() {
        return this.secondaryLanguageId_;
    }

    @Override
    public final boolean getShowChatInterest() {
        return this.showChatInterest_;
    }

    @Override
    public final boolean getShowChatVerifiedOnce() {
        return this.showChatVerifiedOnce_;
    }

    @Override
    public final boolean getShowCoachMark() {
        return this.showCoachMark_;
    }

    @Override
    public final java.lang.String getShowLanguageChange() {
        return this.showLanguageChange_;
    }

    @Override
    public final ByteString getShowLanguageChangeBytes() {
        return ByteString.copyFromUtf8(this.showLanguageChange_);
    }

    @Override
    public final boolean getShowNameStatusMessage() {
        return this.showNameStatusMessage_;
    }

    @Override
    public final boolean getShowNotifyTooltip() {
        return this.showNotifyTooltip_;
    }

    @Override
    public final boolean getShowOnceCurrencyBottomSheet() {
        return this.showOnceCurrencyBottomSheet_;
    }

    @Override
    public final int getShowPlayStoreRating() {
        return this.showPlayStoreRating_;
    }

    @Override
    public final boolean getShowRedDotOnWallet() {
        return this.showRedDotOnWallet_;
    }

    @Override
    public final boolean getShowTraining() {
        return this.showTraining_;
    }

    @Override
    public final boolean getShowVerifiedOnce() {
        return this.showVerifiedOnce_;
    }

    @Override
    public final boolean getShowWalletCoachMark() {
        return this.showWalletCoachMark_;
    }

    @Override
    public final boolean getTriggerAppInstall() {
        return this.triggerAppInstall_;
    }

    @Override
    public final java.lang.String getUserAvatar() {
        return this.userAvatar_;
    }

    @Override
    public final ByteString getUserAvatarBytes() {
        return ByteString.copyFromUtf8(this.userAvatar_);
    }

    @Override
    public final long getUserId() {
        return this.userId_;
    }

    @Override
    public final java.lang.String getUserName() {
        return this.userName_;
    }

    @Override
    public final ByteString getUserNameBytes() {
        return ByteString.copyFromUtf8(this.userName_);
    }

    @Override
    public final int getUserOnboardingStatus() {
        return this.userOnboardingStatus_;
    }

    @Override
    public final int getUserRole() {
        return this.userRole_;
    }

    @Override
    public final boolean hasAdvertisementId() {
        return (this.bitField0_ & 2048) != 0;
    }

    @Override
    public final boolean hasAfData() {
        return (this.bitField0_ & 4194304) != 0;
    }

    @Override
    public final boolean hasAppsflyerLanguage() {
        return (this.bitField0_ & 16777216) != 0;
    }

    @Override
    public final boolean hasCallSessionId() {
        return (this.bitField0_ & 32) != 0;
    }

    @Override
    public final boolean hasCampaignId() {
        return (this.bitField0_ & 262144) != 0;
    }

    @Override
    public final boolean hasCampaignName() {
        return (this.bitField0_ & 131072) != 0;
    }

    @Override
    public final boolean hasChatCallId() {
        return (this.bitField0_ & 536870912) != 0;
    }

    @Override
    public final boolean hasChatId() {
        return (this.bitField0_ & 268435456) != 0;
    }

    @Override
    public final boolean hasFcmToken() {
        return (this.bitField0_ & 2097152) != 0;
    }

    @Override
    public final boolean hasFcmTokenSent() {
        return (this.bitField0_ & 1048576) != 0;
    }

    @Override
    public final boolean hasFreeCashOfferId() {
        return (this.bitField0_ & 1073741824) != 0;
    }

    @Override
    public final boolean hasJwtToken() {
        return (this.bitField0_ & 4) != 0;
    }

    @Override
    public final boolean hasLanguageSelected() {
        return (this.bitField0_ & 524288) != 0;
    }

    @Override
    public final boolean hasMobileNumber() {
        return (this.bitField0_ & 64) != 0;
    }

    @Override
    public final boolean hasPrimaryLanguageId() {
        return (this.bitField0_ & 32768) != 0;
    }

    @Override
    public final boolean hasRefreshToken() {
        return (this.bitField0_ & 8) != 0;
    }

    @Override
    public final boolean hasRestoreIdFreshDesk() {
        return (this.bitField0_ & 4096) != 0;
    }

    @Override
    public final boolean hasSecondaryLanguageId() {
        return (this.bitField0_ & 65536) != 0;
    }

    @Override
    public final boolean hasShowChatInterest() {
        return (this.bitField0_ & 134217728) != 0;
    }

    @Override
    public final boolean hasShowCoachMark() {
        return (this.bitField0_ & 8192) != 0;
    }

    @Override
    public final boolean hasShowLanguageChange() {
        return (this.bitField0_ & 8388608) != 0;
    }

    @Override
    public final boolean hasShowNameStatusMessage() {
        return (this.bitField0_ & 67108864) != 0;
    }

    @Override
    public final boolean hasShowPlayStoreRating() {
        return (this.bitField0_ & 33554432) != 0;
    }

    @Override
    public final boolean hasShowRedDotOnWallet() {
        return (this.bitField0_ & Integer.MIN_VALUE) != 0;
    }

    @Override
    public final boolean hasShowTraining() {
        return (this.bitField0_ & 512) != 0;
    }

    @Override
    public final boolean hasShowVerifiedOnce() {
        return (this.bitField0_ & 1024) != 0;
    }

    @Override
    public final boolean hasTriggerAppInstall() {
        return (this.bitField0_ & 16384) != 0;
    }

    @Override
    public final boolean hasUserAvatar() {
        return (this.bitField0_ & 256) != 0;
    }

    @Override
    public final boolean hasUserId() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public final boolean hasUserName() {
        return (this.bitField0_ & 128) != 0;
    }

    @Override
    public final boolean hasUserOnboardingStatus() {
        return (this.bitField0_ & 16) != 0;
    }

    @Override
    public final boolean hasUserRole() {
        return (this.bitField0_ & 2) != 0;
    }

    public static com.fendelor.generatedProto.UserPreferences.Builder newBuilder(com.fendelor.generatedProto.UserPreferences prototype) {
        return (com.fendelor.generatedProto.UserPreferences.Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static com.fendelor.generatedProto.UserPreferences parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.fendelor.generatedProto.UserPreferences parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.fendelor.generatedProto.UserPreferences parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static com.fendelor.generatedProto.UserPreferences parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.fendelor.generatedProto.UserPreferences parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static com.fendelor.generatedProto.UserPreferences parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static com.fendelor.generatedProto.UserPreferences parseFrom(InputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static com.fendelor.generatedProto.UserPreferences parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static com.fendelor.generatedProto.UserPreferences parseFrom(CodedInputStream input) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static com.fendelor.generatedProto.UserPreferences parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
