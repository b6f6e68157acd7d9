/*
 * Declares the user home analytics callbacks, covering popups, recharge sheets, QR codes, banners,
 * filters, calls, the wallet and app updates. Most arguments arrive as ready-made strings, and the
 * implementation converts the few List, Int, Boolean and nullable Long parameters to text.
 */
package com.fendelor.analytics.events.home

interface UserHomeScreenEvent {
    fun currencyTogglePopupAction(action:String, currencySelected:String)
    fun welcomeRechargeBottomsheetAction(action:String, skuCode:String, packActualCost:String, packDiscountedCost:String,payableAmount: String,optionType:String,optionName:String,pageSource:String)
    fun rechargeScrollupOfferBottomSheetSeen(skuCode:String,packActualCost:String,packDiscountedCost:String,packCheckOutCost:String,talkTimeCredited:String)
    fun homeImpression()
    fun rechargeScrollupOfferBottomSheetAction(skuCode:String,packActualCost:String,packDiscountedCost:String,packCheckOutCost:String,talkTimeCredited:String)
    /**
     * creatorList is a List here, but homeCallClick takes its creator list as an already joined
     * String.
     */
    fun creatorCallPopupSeen(screen:String,creatorList: List<String>)
    fun currencyTogglePopupSeen(currencyCodeList: List<String>)
    /**
     * pos is the only Int argument, and the implementation converts it to text.
     */
    fun homeCallClick(source:String,subSource:String,pos:Int,filterName:String,creatorId:String,callRate:String,walletBalance:String,creatorStatus:String,location:String,expertTag:String,language:String,creatorRating:String,creatorAge:String,creatorList:String,tag:String)
    fun welcomeRechargeBottomsheetSeen(skuCode: String, pageSource: String, walletBalance: String)
    fun qrCodePopupAction(action: String, skuCode: String, packActualCost: String, packDiscountedCost: String, payableAmount: String, pageSource: String)
    fun homeProfile()
    fun rechargeDone(amountPaid:String)
    fun qrCodePopupSeen(skuCode: String, packActualCost: String, packDiscountedCost: String, payableAmount: String, pageSource: String)
    fun rtmApiFailure()
    fun specialRechargeSuccessful()
    fun homeFilterClick(filterId:String,filterName:String,posId:String)
    fun homeAppUpdateAction(action: String)
    fun homeCardLoaded(filterName: String)
    fun bannerClick(id:String)
    fun saleBannerSeen()
    fun languageCallbackFragmentAction(action: String, language: String)
    fun saleBannerAction()
    /**
     * creatorId is nullable, and a null id is still reported, as the text null.
     */
    fun creatorCallPopupAction(creatorList: List<String>, creatorId: Long?,action:String, screen:String)

    fun homeWallet(hasWalletRedDot: Boolean, isSaleOn: Boolean)

    fun homeAppUpdateImpression()
    fun languageCallbackFragmentSeen(language: String)
}
