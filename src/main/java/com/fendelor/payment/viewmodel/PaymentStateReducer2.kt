/*
 * Maps an integer selector, fixed at construction, to one of several single-step transformations
 * applied to an untyped input. Most cases cast the input to UserPaymentMethodsState and return a
 * copy with one or a few fields changed. Cases 0 and 23 serialize TaxComponents to JSON text, and
 * case 22 passes balance figures to RuntimeConstants and returns Unit. Callers must pass the input
 * type the chosen case expects, since each branch casts with as and a mismatch throws
 * ClassCastException. Selectors outside 0 to 28 fall into a default that clears the error message
 * and the pending payment.
 */
package com.fendelor.payment.viewmodel

import com.fendelor.data.data.payment.TaxComponents
import com.fendelor.data.util.RuntimeConstants
import com.fendelor.domain.manager.BalanceData
import com.fendelor.utilities.Log
import com.fendelor.utilities.helper.getJson

/**
 * caseIndex picks the branch on every invoke. Because the return type is Any, the caller must cast
 * the result back to what its case produces: a String, a state copy, or Unit.
 */
class PaymentStateReducer2(val caseIndex: Int) : Function1<Any, Any> {
    override fun invoke(input: Any): Any {
        return when (caseIndex) {
            0 -> {
                // The cast sits outside the try, so a non-TaxComponents input throws
                // ClassCastException to the caller and is not caught below.
                val components = input as TaxComponents
                try {
                    // Encodes with the Json instance from getJson and the generated serializer,
                    // then logs both the text and the source object before returning the text.
                    val formattedData = getJson().encodeToString(TaxComponents.serializer(), components)
                    Log.log("JsonDeserialization", "encodeToString: $formattedData $components")
                    formattedData
                } catch (e: Exception) {
                    // Serialization failures are printed, logged and swallowed, so the caller
                    // receives an empty string instead of an exception.
                    e.printStackTrace()
                    Log.log("JsonDeserialization", "encodeToString: error ${e.message} $components")
                    ""
                }
            }

            // Cases 1 and 25 set accountType to 2. Cases 2, 3, 4, 12 and 13 set it to 0, and cases
            // 11 and 14 set it to 1. In all of these only this nested field changes.
            1 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    newPaymentState = currentState.newPaymentState.copy(
                        accountType = 2
                    )
                )
            }

            2 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    newPaymentState = currentState.newPaymentState.copy(
                        accountType = 0
                    )
                )
            }

            3 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    newPaymentState = currentState.newPaymentState.copy(
                        accountType = 0
                    )
                )
            }

            4 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    newPaymentState = currentState.newPaymentState.copy(
                        accountType = 0
                    )
                )
            }

            // Turns addInWishlist on; cases 26 and 27 are the branches that turn it back off.
            5 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    newPaymentState = currentState.newPaymentState.copy(
                        addInWishlist = true
                    )
                )
            }

            // Clears the top-level selectedBillingAccount to null. This is a different field from
            // the nested selectedBillingAccount that case 10 resets to -1.
            6 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    selectedBillingAccount = null
                )
            }

            7 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    selectedTab = 2
                )
            }

            // Cases 8 and 17 give the same result: only the loader flag is set to false.
            8 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    isLoaderVisible = false
                )
            }

            // Flips cvvField, so applying this case twice in a row restores the original value.
            9 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    cvvField = !currentState.cvvField
                )
            }

            // Empties the nested billing account list and resets its selection to -1 and its error
            // to an empty string in one copy, so no selection index survives alongside the emptied
            // list.
            10 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    newPaymentState = currentState.newPaymentState.copy(
                        billingAccountList = emptyList(),
                        selectedBillingAccount = -1,
                        billingAccountError = ""
                    )
                )
            }

            11 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    newPaymentState = currentState.newPaymentState.copy(
                        accountType = 1
                    )
                )
            }

            12 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    newPaymentState = currentState.newPaymentState.copy(
                        accountType = 0
                    )
                )
            }

            13 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    newPaymentState = currentState.newPaymentState.copy(
                        accountType = 0
                    )
                )
            }

            14 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    newPaymentState = currentState.newPaymentState.copy(
                        accountType = 1
                    )
                )
            }

            15 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    newPaymentState = currentState.newPaymentState.copy(
                        saveCard = true
                    )
                )
            }

            // Besides setting accountType to 1, this case turns on the top-level
            // billingAddressEdit flag, which cases 26 and 27 turn off.
            16 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    newPaymentState = currentState.newPaymentState.copy(
                        accountType = 1
                    ),
                    billingAddressEdit = true
                )
            }

            17 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    isLoaderVisible = false
                )
            }

            // Sets a fixed CVV error text; case 21 clears it back to an empty string.
            18 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    cvvError = "Please enter valid CVV"
                )
            }

            // Clears only the nested errorMessage and leaves pendingPayment as it is. Case 28
            // gives the same result through transformPaymentMethodList.
            19 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    newPaymentState = currentState.newPaymentState.copy(
                        errorMessage = null
                    )
                )
            }

            // Drops pendingPayment only, leaving any nested error message in place.
            20 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    pendingPayment = null
                )
            }

            21 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    cvvError = ""
                )
            }

            22 -> {
                // Expects BalanceData and passes its balance, welcome-pack eligibility and sale
                // flag to RuntimeConstants.updateBalance as a side effect.
                val data = input as BalanceData
                RuntimeConstants.updateBalance(
                    data.userBalance,
                    data.isUserEligibleForWelcomePack, data.isSaleEnabled
                )
                // Unit is returned explicitly so this branch still yields a value for the Any
                // return type.
                Unit
            }

            // Same encoding, logging and empty-string fallback as case 0, including the uncaught
            // cast outside the try.
            23 -> {
                val components = input as TaxComponents
                try {
                    val formattedData = getJson().encodeToString(TaxComponents.serializer(), components)
                    Log.log("JsonDeserialization", "encodeToString: $formattedData $components")
                    formattedData
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.log("JsonDeserialization", "encodeToString: error ${e.message} $components")
                    ""
                }
            }

            24 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    isAddGstDetailsVisible = false
                )
            }

            25 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    newPaymentState = currentState.newPaymentState.copy(
                        accountType = 2
                    )
                )
            }

            // Cases 26 and 27 reset the same fields: wishlist off, accountType 0 and
            // billingAddressEdit off. They differ only in selectedPaymentIndex, which is -1 here
            // and -2 in case 27.
            26 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    newPaymentState = currentState.newPaymentState.copy(
                        selectedPaymentIndex = -1,
                        addInWishlist = false,
                        accountType = 0
                    ),
                    billingAddressEdit = false
                )
            }

            27 -> {
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    newPaymentState = currentState.newPaymentState.copy(
                        selectedPaymentIndex = -2,
                        addInWishlist = false,
                        accountType = 0
                    ),
                    billingAddressEdit = false
                )
            }

            28 -> transformPaymentMethodList(input)

            else -> {
                // Any selector outside 0 to 28, for example 29 or -1, lands here and clears both
                // the nested errorMessage and the top-level pendingPayment in one copy.
                val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
                currentState.copy(
                    newPaymentState = currentState.newPaymentState.copy(
                        errorMessage = null
                    ),
                    pendingPayment = null
                )
            }
        }
    }

    /**
     * Casts the input to UserPaymentMethodsState and returns a copy whose nested errorMessage is
     * null. No other field changes, including the card group lists.
     */
    private fun transformPaymentMethodList(input: Any): Any {
        val currentState = input as UserPaymentMethodsViewModel.UserPaymentMethodsState
        return currentState.copy(
            newPaymentState = currentState.newPaymentState.copy(
                errorMessage = null
            )
        )
    }
}
