/*
 * Base view model that keeps a screen's state in a StateFlow and its one-off side effects in a
 * SharedFlow. Both are emitted from coroutines launched in viewModelScope. Subclasses supply the
 * starting state through createInitialState. Several alias members forward to the same state,
 * emitters and launchers. Companion helpers map screen source names, route errors by whether they
 * are a NoInternetException, and find the first selected wallet pack. fetchWelcomePack and
 * withMinimumLoadingTimeOnError wrap suspending work with callbacks and a minimum wait.
 */
package com.fendelor.commonui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fendelor.data.WelcomePackDto
import com.fendelor.data.data.payment.toWelcomePackDto
import com.fendelor.data.local.UserWalletPack
import com.fendelor.data.local.toRechargePack
import com.fendelor.domain.repository.payment.PaymentRepository
import com.fendelor.utilities.Log
import com.fendelor.utilities.exceptions.NoInternetException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel<STATE, SIDE_EFFECT> : ViewModel() {

    companion object {
        /**
         * A null source gives an empty string. The listed names map to fixed names, for example
         * "UserCallRoute" becomes "incall_add_balance", and any other value is returned unchanged.
         */
        fun mapScreenSource(source: String?): String {
            if (source == null) return ""
            return try {
                when (source) {
                    "chat_click", "home_chat" -> "home_chat"
                    "random_chat" -> "random_chat"
                    "call_click" -> "home_call"
                    "history_random_call" -> "history_random_call"
                    "ledger_random_call" -> "ledger_random_call"
                    "UserCallRoute" -> "incall_add_balance"
                    "WelcomePackBottomSheet" -> "welcome"
                    "profile_wallet" -> "profile_wallet"
                    "in_chat_add_balance" -> "in_chat_add_balance"
                    "onboarding" -> "onboarding"
                    "home_wallet_click" -> "home_wallet_click"
                    "history_wallet" -> "history_wallet"
                    "history_chat" -> "history_chat"
                    else -> source
                }
            } catch (_: Exception) {
                ""
            }
        }

        /**
         * Invokes [onInternetException] for a [NoInternetException], otherwise [onError].
         */
        fun Throwable.handleError(
            onInternetException: () -> Unit,
            onError: () -> Unit,
        ) {
            return when (this) {

                is NoInternetException -> {
                    onInternetException()
                }

                else -> {
                    onError()
                }
            }
        }

        /**
         * Utility method to map a list of [UserWalletPack] to recharge packs and simultaneously
         * find the index of the first pack that has `isSelected == true`.
         * Allow only one selected pack (first one wins).
         */
        fun mapPacksWithSelection(packs: List<UserWalletPack>) = run {
            // The index stays -1 when no pack is selected. For selections [false, true, true] it
            // ends at 1, because the second true is skipped once the index is no longer -1.
            var initialSelectedPackIndex = -1

            val recharge = packs.mapIndexed { index, pack ->
                if (pack.isSelected == true && initialSelectedPackIndex == -1) {
                    initialSelectedPackIndex = index
                }
                pack.toRechargePack()
            }
            // Returns a Pair of the mapped packs, in input order and of the same size, and the
            // selected index.
            recharge to initialSelectedPackIndex
        }
    }


    abstract fun createInitialState(): STATE

    /**
     * createInitialState runs while the base class is being constructed, before any subclass
     * property initializers, so it must not read subclass fields.
     */
    private val _state = MutableStateFlow(createInitialState())
    val state: StateFlow<STATE> = _state

    /**
     * With no replay or buffer, an effect emitted while nothing collects is dropped, and emit
     * suspends until each current collector has taken it.
     */
    private val _sideEffect = MutableSharedFlow<SIDE_EFFECT>()
    val sideEffectFlow: SharedFlow<SIDE_EFFECT> = _sideEffect

    /**
     * The lambda receives the current state both as its receiver and as its argument, and returns
     * the new state, which is emitted from a launched coroutine. StateFlow does not re-emit a
     * result equal to the current value.
     */
    fun updateState(oldState: STATE.(STATE) -> STATE) = suspendCall {
        _state.emit(_state.value.oldState(_state.value))
    }

    fun postSideEffect(sideEffect: SIDE_EFFECT): Job = suspendCall {
        _sideEffect.emit(sideEffect)
    }

    fun suspendCall(block: suspend () -> Unit): Job = viewModelScope.launch {
        block()
    }

    /**
     * Runs the block on Dispatchers.IO with the CoroutineScope as receiver, unlike suspendCall,
     * whose block has no receiver.
     */
    fun suspendCallIO(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(Dispatchers.IO) {
        block()
    }

    // The names screens use for the state, the side effects and the launchers above.
    val uiState: StateFlow<STATE> get() = state
    val uiStateFlow: StateFlow<STATE> get() = state
    /**
     * Reads the value directly, without launching a coroutine.
     */
    val currentState: STATE get() = _state.value

    fun postSideEffect2(sideEffect: SIDE_EFFECT): Job = postSideEffect(sideEffect)
    fun setSideEffect(sideEffect: SIDE_EFFECT): Job = postSideEffect(sideEffect)
    fun sendSideEffect(sideEffect: SIDE_EFFECT): Job = postSideEffect(sideEffect)

    fun launchCall(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)
    fun launchAction(block: suspend CoroutineScope.() -> Unit): Job = launchCall(block)
    fun launchCallIO(block: suspend CoroutineScope.() -> Unit): Job = suspendCallIO(block)
    fun launchIoAction(block: suspend CoroutineScope.() -> Unit): Job = suspendCallIO(block)

    /** Runs [onInternetException] for a [NoInternetException], otherwise [onError]. */
    fun handleError(error: Throwable, onInternetException: () -> Unit = {}, onError: () -> Unit = {}) =
        error.handleError(onInternetException, onError)


    /**
     * Waits only when predicate holds for the result. For example, with minDelayMillis 800 and a
     * result ready in 300 ms, a true predicate adds a 500 ms delay, while a false predicate
     * returns at once. Timing uses wall-clock milliseconds.
     */
    suspend fun <T> withMinimumLoadingTimeOnError(
        minDelayMillis: Long,
        suspendResult: suspend () -> T,
        predicate: (T) -> Boolean,
    ): T {
        val startTime = System.currentTimeMillis()

        val result = suspendResult()

        if (predicate(result)) {
            val elapsed = System.currentTimeMillis() - startTime
            if (elapsed < minDelayMillis) {
                delay(minDelayMillis - elapsed)
            }
        }
        return result
    }

    fun fetchWelcomePack(
        paymentRepository: PaymentRepository,
        onLoading: () -> Unit,
        onNoWelcomePackFound: () -> Unit,
        onWelcomePackFound: (WelcomePackDto) -> Unit,
    ) {
        suspendCall {

            // onLoading runs inside the coroutine before the repository call. A failed result and
            // a null mapping both lead to onNoWelcomePackFound.
            onLoading()
            Log.debug("BaseViewModel", "fetchWelcomePack: ")

            val data = paymentRepository.getWelcomePack()
            val dto = data.getOrNull()?.toWelcomePackDto()
            val welcomePack = dto

            if (welcomePack != null) {
                Log.debug("BaseViewModel", "fetchWalletBalance: welcome pack found for user")
                onWelcomePackFound(welcomePack)
            } else {
                Log.debug("BaseViewModel", "fetchWalletBalance: no welcome pack for current user")
                onNoWelcomePackFound()
            }
        }
    }
}
