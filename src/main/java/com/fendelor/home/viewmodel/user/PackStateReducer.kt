/*
 * Reducers that fold already-loaded values into immutable screen states: one for the welcome pack,
 * one for language selection and one for the recharge pack list. Each captures its inputs when
 * constructed and, when invoked with the current state, returns a data-class copy, so fields it
 * does not name stay unchanged. They keep no state between calls, so applying the same instance
 * twice gives the same result.
 */
package com.fendelor.home.viewmodel.user

import com.fendelor.data.RechargePack
import com.fendelor.data.data.payment.SkuListResponse
import com.fendelor.data.local.onboarding.LanguageLocal
import com.fendelor.data.state.UserPaymentPacksState
import com.fendelor.onboarding.viewModel.LanguageSelectionViewModel
import com.fendelor.payment.viewmodel.RechargeBottomSheetViewModel

class PackStateReducer(
    private val listType: Int,
    private val recharge: RechargePack,
    private val source: String,
    private val welcomePackImage: String
) : (FullScreenWelcomePackViewModel.State) -> FullScreenWelcomePackViewModel.State {
    override fun invoke(state: FullScreenWelcomePackViewModel.State): FullScreenWelcomePackViewModel.State {
        return state.copy(
            rechargePack = recharge,
            analyticsSource = source,
            welcomePackImage = welcomePackImage,
            skipVariant = listType,
        )
    }
}

class LanguageStateReducer(
    private val mode: Int,
    private val languageLocal: LanguageLocal,
    private val languages: ArrayList<*>,
    private val source: String
) : (LanguageSelectionViewModel.State) -> LanguageSelectionViewModel.State {
    override fun invoke(state: LanguageSelectionViewModel.State): LanguageSelectionViewModel.State {
        // isEditMode is true only when mode equals 1; any other value, including 0 or a negative
        // number, gives false.
        return state.copy(
            loadingState = 1,
            primaryList = languageLocal.primaryList,
            secondaryList = languageLocal.secondaryList,
            languageList = languages,
            primaryLanguageId = languageLocal.primaryLanguageId,
            secondaryLanguageId = languageLocal.secondaryLanguageId,
            isEditMode = mode == 1,
            source = source
        )
    }
}

class PackStateReducer2(
    private val viewModel: RechargeBottomSheetViewModel,
    private val skuListResponse: SkuListResponse,
    private val listType: Int,
    private val skuPacks: Pair<List<RechargePack>, *>
) : (UserPaymentPacksState) -> UserPaymentPacksState {
    override fun invoke(state: UserPaymentPacksState): UserPaymentPacksState {
        val list = skuPacks.first

        // The enabled flag comes from the response's own listType, while selectedPackType takes
        // the constructor's listType, so the two can differ; only the first element of skuPacks is
        // used.
        val isPackEnabled = skuListResponse.listType == 1

        return state.copy(
            packs = list,
            isPackListEnabled = isPackEnabled,
            selectedPackType = listType
        )
    }
}
