/*
 * Implements the user home analytics callbacks by turning each call into named events sent through
 * trackMixpanelEvent or trackAppsFlyerEvent, both inherited from BaseAnalyticManager. Most methods
 * send only through trackMixpanelEvent. rechargeDone and specialRechargeSuccessful send only
 * through trackAppsFlyerEvent, while homeCallClick and homeWallet send through both. Where
 * parameters are sent, they go into a map with String keys: lists are joined, Int, Boolean and
 * nullable Long values pass through toString, and fixed values such as screen or page_source are
 * added. homeImpression and homeCardLoaded read the wallet balance from RuntimeConstants instead
 * of taking it as an argument, and the class declares no fields of its own.
 */
package com.fendelor.analytics.events.home

import com.fendelor.analytics.manager.AnalyticManager
import com.fendelor.analytics.manager.BaseAnalyticManager
import com.fendelor.data.util.RuntimeConstants

class UserHomeScreenEventsImpl(analyticManager: AnalyticManager) :
    BaseAnalyticManager(analyticManager), UserHomeScreenEvent {
    override fun currencyTogglePopupAction(action: String, currencySelected: String) {

        trackMixpanelEvent("currency_toggle_popup_action",
            params = mapOf<String,String>(

                Pair("action",action),
                Pair("currency_selected",currencySelected)
            ))
    }

    /**
     * payableAmount is sent twice, under pack_checkout_cost and payable_amount, so both keys
     * always carry the same value. screen is fixed to full_screen_welcome_pack whatever pageSource
     * holds.
     */
    override fun welcomeRechargeBottomsheetAction(action: String, skuCode: String, packActualCost: String, packDiscountedCost: String, payableAmount:String, optionType: String, optionName: String,pageSource:String) {
        trackMixpanelEvent("welcome_recharge_bottomsheet_action",
            params = mapOf<String,String>(

                Pair("action",action),
                Pair("pack_id",skuCode),
                Pair("pack_actual_cost",packActualCost),
                Pair("pack_discounted_cost",packDiscountedCost),
                Pair("pack_checkout_cost",payableAmount),
                Pair("payable_amount",payableAmount),
                Pair("option_type",optionType),
                Pair("option_name",optionName),
                Pair("screen","full_screen_welcome_pack"),
                Pair("page_source",pageSource),
            ))
    }

    /**
     * The seen and action variants of the scroll-up offer sheet build the same map with
     * page_source fixed to home, so only the event name tells them apart.
     */
    override fun rechargeScrollupOfferBottomSheetSeen(skuCode: String, packActualCost: String, packDiscountedCost: String, packCheckOutCost: String, talkTimeCredited: String) {
        trackMixpanelEvent("recharge_scrollup_offer_bottom_sheet_seen",
            params = mapOf<String,String>(

                Pair("page_source","home"),
                Pair("pack_id",skuCode),
                Pair("pack_actual_cost",packActualCost),
                Pair("pack_discounted_cost",packDiscountedCost),
                Pair("pack_checkout_cost",packCheckOutCost),
                Pair("talk_time_credited",talkTimeCredited),
            ))
    }

    override fun homeImpression() {
        // The balance is read from RuntimeConstants when the event fires rather than passed in, so
        // it reports whatever value is held at that moment. filter_name is always All.
        val bal = RuntimeConstants.userWalletBalance
        trackMixpanelEvent(
            "home_impression", mapOf(
                Pair("filter_name", "All"),
                Pair("wallet_balance", bal)
            )
        )
    }

    override fun rechargeScrollupOfferBottomSheetAction(skuCode: String, packActualCost: String, packDiscountedCost: String, packCheckOutCost: String, talkTimeCredited: String) {
        trackMixpanelEvent("recharge_scrollup_offer_bottom_sheet_action",
            params = mapOf<String,String>(

                Pair("page_source","home"),
                Pair("pack_id",skuCode),
                Pair("pack_actual_cost",packActualCost),
                Pair("pack_discounted_cost",packDiscountedCost),
                Pair("pack_checkout_cost",packCheckOutCost),
                Pair("talk_time_credited",talkTimeCredited),
            ))
    }

    override fun creatorCallPopupSeen(screen: String, creatorList: List<String>) {
        // The list is joined with a bare comma, so ["12", "34"] becomes "12,34", and an empty list
        // yields an empty string.
        var modifiedCreatorList = creatorList.joinToString(",")
        trackMixpanelEvent(
            "creator_call_popup_seen",
            mapOf(
                Pair("creator_list", modifiedCreatorList),
                Pair("screen", screen)
            )
        )
    }

    override fun currencyTogglePopupSeen(currencyCodeList: List<String>) {
        // joinToString with no separator argument uses a comma followed by a space, so ["INR",
        // "USD"] becomes "INR, USD". This differs from the bare-comma joins in the creator popup
        // methods.
        var currencyCode = currencyCodeList.joinToString()
        trackMixpanelEvent(
            "currency_toggle_popup_seen",
            mapOf(Pair("currency_codes_list", currencyCode))
        )
    }
    override fun homeCallClick(source:String,subSource:String,pos:Int,filterName:String,creatorId:String
    ,callRate:String,walletBalance:String,creatorStatus:String,location:String,expertTag:String
    ,language:String,creatorRating:String,creatorAge:String,creatorList:String,tag:String)
    {
        // trackAppsFlyerEvent receives only the event name, and the detailed parameters below go
        // to trackMixpanelEvent alone.
        trackAppsFlyerEvent("home_call_click")
        // Some keys differ from the parameter names: pos goes to creator_pos_id, language to
        // creator_language and tag to tags. pos becomes decimal text, so 3 becomes "3". creatorId
        // and creatorAge are already Strings, so their toString calls leave them unchanged.
        trackMixpanelEvent("home_call_click",
        params = hashMapOf<String,String>(
            Pair("source",source),
            Pair("sub_source",subSource),
            Pair("creator_pos_id",pos.toString()),
            Pair("filter_name",filterName),
            Pair("creator_id",creatorId.toString()),
            Pair("call_rate",callRate),
            Pair("wallet_balance",walletBalance),
            Pair("creator_status",creatorStatus),
            Pair("location",location),
            Pair("expert_tag",expertTag),
            Pair("creator_language",language),
            Pair("creator_rating",creatorRating),
            Pair("creator_age",creatorAge.toString()),
            Pair("creator_list",creatorList),
            Pair("tags",tag),
        ))
    }
    /**
     * The pack identifier goes under sku_code here, whereas the other pack events in this class
     * use pack_id.
     */
    override fun welcomeRechargeBottomsheetSeen(skuCode: String, pageSource: String, walletBalance:String) {
        trackMixpanelEvent("welcome_recharge_bottomsheet_seen",
            params = mapOf<String,String>(
                Pair("sku_code",skuCode),
                Pair("page_source",pageSource),
                Pair("wallet_balance",walletBalance)
            ))
    }
    /**
     * Sends the same payload as qrCodePopupSeen plus action. payableAmount again fills both
     * pack_checkout_cost and payable_amount, and screen is fixed to full_screen_welcome_pack.
     */
    override fun qrCodePopupAction(action: String, skuCode: String, packActualCost: String, packDiscountedCost: String, payableAmount: String, pageSource: String) {
        trackMixpanelEvent("qr_code_popup_action", params = mapOf(
            "action" to action,
            "pack_id" to skuCode,
            "pack_actual_cost" to packActualCost,
            "pack_discounted_cost" to packDiscountedCost,
            "pack_checkout_cost" to payableAmount,
            "payable_amount" to payableAmount,
            "screen" to "full_screen_welcome_pack",
            "page_source" to pageSource
        ))
    }

    override fun homeProfile() {
        trackMixpanelEvent("home_profile")
    }

    override fun rechargeDone(amountPaid: String) {
        // Sent only through trackAppsFlyerEvent. amountPaid fills both payable_amount and
        // af_revenue, and af_currency is always INR whatever amount is passed. The af_ keys follow
        // AppsFlyer's revenue parameter names.
        trackAppsFlyerEvent(eventName = "recharge_done",
            params = mapOf<String,String>(
                Pair("payable_amount",amountPaid),
                Pair("af_revenue",amountPaid),
                Pair("af_currency","INR"),

            )
        )
    }

    /**
     * packActualCost and packDiscountedCost pass through unchanged, while payableAmount fills both
     * checkout keys.
     */
    override fun qrCodePopupSeen(skuCode: String, packActualCost: String, packDiscountedCost: String, payableAmount: String, pageSource: String) {
        trackMixpanelEvent("qr_code_popup_seen", params = mapOf(
            "pack_id" to skuCode,
            "pack_actual_cost" to packActualCost,
            "pack_discounted_cost" to packDiscountedCost,
            "pack_checkout_cost" to payableAmount,
            "payable_amount" to payableAmount,
            "screen" to "full_screen_welcome_pack",
            "page_source" to pageSource
        ))
    }

    /**
     * Sends the event name only, with no parameters.
     */
    override fun rtmApiFailure() {
        trackMixpanelEvent("rtm_api_failure")
    }

    override fun specialRechargeSuccessful() {
        // Goes only through trackAppsFlyerEvent, with no parameters and no matching
        // trackMixpanelEvent call.
        trackAppsFlyerEvent("special_recharge_successful");
    }

    /**
     * posId arrives already as a String, unlike pos in homeCallClick, which is converted with
     * toString.
     */
    override fun homeFilterClick(filterId: String, filterName: String, posId: String) {
        trackMixpanelEvent("home_filter_click",
            params = hashMapOf<String, String>(
                Pair("filter_id", filterId),
                Pair("filter_name", filterName),
                Pair("pos_id", posId)
            ))
    }

    override fun homeAppUpdateAction(action: String) {
        trackMixpanelEvent("home_app_update_action", params = hashMapOf(
            "action" to action
        ))
    }

    override fun homeCardLoaded(filterName: String) {
        // As in homeImpression, the balance comes from RuntimeConstants at call time, but here the
        // filter name is the caller's instead of a fixed All.
        val balance = RuntimeConstants.userWalletBalance
        trackMixpanelEvent(
            "home_card_loaded", params = hashMapOf(
                "filter_name" to filterName,
                "wallet_balance" to balance
            )
        )
    }

    override fun bannerClick(id: String) {
        // screen is fixed to user_home, whereas the sale banner events use home.
        trackMixpanelEvent("banner_click",
            params = hashMapOf<String, String>(
                Pair("screen", "user_home"),
                Pair("banner_id", id)
            ))
    }

    override fun saleBannerSeen() {
        // The seen and action sale banner events send the same fixed source and screen values, so
        // only the event name separates them.
        trackMixpanelEvent("sale_banner_seen",
            params = mapOf<String,String>(
                Pair("source","home"),
                Pair("screen","home")
            ))
    }

    /**
     * language goes under fragment_language, the same key that languageCallbackFragmentSeen uses.
     */
    override fun languageCallbackFragmentAction(action: String, language: String) {
        trackMixpanelEvent("language_callback_fragment_action", params = mapOf(
            "action" to action,
            "fragment_language" to language
        ))
    }

    override fun saleBannerAction() {
        trackMixpanelEvent("sale_banner_action",
            params = mapOf<String,String>(
                Pair("source","home"),
                Pair("screen","home")
            ))
    }
    override fun creatorCallPopupAction(creatorList: List<String>,creatorId:Long?,action: String, screen: String)
    {
        var modifiedCreatorList = creatorList.joinToString(",")
        // Calling toString on a Long? does not throw on null: a null creatorId becomes the text
        // "null", and 42 becomes "42". The list is joined with a bare comma, as in
        // creatorCallPopupSeen.
        var creatorIdString = creatorId.toString()
        trackMixpanelEvent("creator_call_popup_action",
        params = mapOf<String,String>(
            Pair("creator_list",modifiedCreatorList),
            Pair("creator_id",creatorIdString),
            Pair("action",action),
            Pair("screen",screen),
        ))
    }

    override fun homeWallet(hasWalletRedDot: Boolean, isSaleOn: Boolean) {
        // The same two flags, each as the text true or false, are sent first through
        // trackMixpanelEvent and then through trackAppsFlyerEvent under the same event name.
        trackMixpanelEvent(
            "home_wallet", mapOf(
                Pair("red_dot", hasWalletRedDot.toString()),
                Pair("is_sale_on", isSaleOn.toString())
            )
        )

        trackAppsFlyerEvent(
            "home_wallet", mapOf(
                Pair("red_dot", hasWalletRedDot.toString()),
                Pair("is_sale_on", isSaleOn.toString())
            )
        )
    }

    override fun homeAppUpdateImpression() {
        trackMixpanelEvent("home_app_update_impression")
    }

    override fun languageCallbackFragmentSeen(language: String) {
        trackMixpanelEvent("language_callback_fragment_seen", params = mapOf(
            "fragment_language" to language
        ))
    }
}
