package com.fendelor.domain.manager

import com.fendelor.data.format.CurrencyFormatter
import com.fendelor.data.remote.home.FreeCashEligibilityResponse
import com.fendelor.data.remote.home.ToggleCurrencyResponse
import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.manager.DataStoreManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

private const val TAG = "GlobalRecordsManager"

@Singleton
class GlobalRecordsManager @Inject constructor(
    private val paymentRepository: PaymentRepository,
    private val dataStoreManager: DataStoreManager,
    private val currencyFormatter: CurrencyFormatter
) {
    private val _balanceData = MutableStateFlow(BalanceData())
    val balanceData: StateFlow<BalanceData> = _balanceData.asStateFlow()

    private var lastFetchTime = 0L // Tracks the last API call time


    private val cacheValidDuration = 10000L // 10 seconds in milliseconds



    /**
     * SupervisorJob keeps one failed fetch from cancelling the scope for later fetches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private fun setError(message: String?) = _error.update { current ->
        if (current != message) message else current
    }.let {}

    private fun setLoading(value: Boolean) = _isLoading.update { current ->
        if (current != value) value else current
    }.let {}

    fun clearBalanceError() {
        setError(null)
    }

    fun fetchUserBalance(
        forceRefresh: Boolean = false,
        onBalanceUpdated: (BalanceData) -> Unit = {},
        onBalanceUpdateError: (String) -> Unit = {},
        activationOffer: (FreeCashEligibilityResponse?) -> Unit = {},
        toggleCurrencyDto: (ToggleCurrencyResponse?,Boolean) -> Unit = {_,_ ->}
    ) {
        val currentTime = System.currentTimeMillis()
        // The 10-second window only starts after a successful, non-null response, because
        // lastFetchTime is set nowhere else. So failed fetches never throttle retries. Example: a
        // success at t=1000 blocks an unforced call at t=8000, but one at t=11000 proceeds.
        if(!forceRefresh && (currentTime - lastFetchTime) < cacheValidDuration) return
        // A call made while a fetch is in flight returns without invoking any of its callbacks.
        if(!_isLoading.compareAndSet(false, true)) return
        // Callbacks run on a Dispatchers.IO thread, not the caller's thread.
        scope.launch {
            setLoading(true)
            setError(null)
            try {
                // activationOffer and toggleCurrencyDto fire before the null check, so they
                // receive nulls when the response body is null.
                paymentRepository.getWalletBalance("USER").onSuccess { response ->
                    activationOffer(response?.activationOffer)
                    toggleCurrencyDto(response?.toggleCurrencyDto,
                        response?.isSaleEnabled ?: false)
                    Log.d(TAG, "fetchUserBalance: response ${response}")
                    response?.let {
                        // Map response to domain model
                        val value = BalanceData(
                            currencyFormatter.format(it.balance ?: "0"),
                            it.isSaleEnabled ?: false,
                            it.isEligibleForWelcomePack
                        )
                        // This only ever sets the stored flag to true; nothing here resets it.
                        if(it.isEligibleForWelcomePack == true && 
                            !dataStoreManager.getData(35,false)) {
                            dataStoreManager.setData(35,
                                it.isEligibleForWelcomePack)}
                        updateBalanceDataIfChanged(value)
                        // currentTime was captured before the request, so the window is measured
                        // from the call, not the response.
                        lastFetchTime = currentTime // Update last fetch time

                        onBalanceUpdated(value)
                        setLoading(false)
                    } ?: run {
                        Log.d(TAG, "fetchUserBalance: null response")
                        val errorMessage = "No balance data available"
                        setError(errorMessage)
                        onBalanceUpdateError(errorMessage)
                        setLoading(false)
                    }
                }.onFailure { e ->
                    Log.d(TAG, "fetchUserBalance: exception $e")
                    val errorMessage = e.message ?: "Unknown error occurred"
                    setError(errorMessage)
                    onBalanceUpdateError(errorMessage)
                    setLoading(false)
                }
            } catch (e: Exception) {
                Log.d(TAG, "fetchUserBalance: catch exception $e")
                val errorMessage = e.message ?: "Unknown error occurred"
                setError(errorMessage)
                onBalanceUpdateError(errorMessage)
                setLoading(false)
            }
        }
    }

    fun refreshUserBalance() {
        fetchUserBalance(forceRefresh = true)
    }

    fun getUserBalance(): String {
        return balanceData.value.userBalance
    }

    fun isUserEligibleForWelcomePack(): Boolean{
        return balanceData.value.isUserEligibleForWelcomePack?:false
    }

    /**
     * After this, the cancelled scope ignores later fetchUserBalance calls.
     */
    fun onCleared() {
        scope.cancel()
    }

    fun updateBalanceDataIfChanged(newData: BalanceData) {
        Log.d(TAG, "updateBalanceDataIfChanged: ")
        if (newData != _balanceData.value) {
            _balanceData.value = newData
            Log.d(TAG, "Balance data updated: $newData")
        }
    }
}
