/*
 * Returns a copy of the WithdrawMoneyState passed in, with an error message taken from the
 * captured throwable. Only fields whose mask bits are clear change; all others keep the values of
 * the state passed in.
 */
package com.fendelor.payout.viewmodel;

import com.fendelor.utilities.exceptions.InvalidUpiIdException;

import kotlin.jvm.functions.Function1;

// Puts the message of a failed UPI check into the withdraw money state.
public final class WithdrawMoneyErrorStateUpdater implements Function1 {
    public final int kind;
    public final Throwable error;

    public WithdrawMoneyErrorStateUpdater(Throwable error, int kind) {
        this.kind = kind;
        this.error = error;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object state) {
        WithdrawMoneyViewModel.WithdrawMoneyState withdrawMoneyState = (WithdrawMoneyViewModel.WithdrawMoneyState) state;
        switch (this.kind) {
            case 0:
                // Kind 0 requires the error to be an InvalidUpiIdException, otherwise the cast
                // throws ClassCastException. If its message field is null, the text falls back to
                // "Invalid UPI ID".
                String upiMessage = ((InvalidUpiIdException) this.error).message;
                // Mask -65601 is the complement of 65600, which is bits 6 and 16. So only position
                // 6, which gets the message, and position 16, which gets false, are applied.
                return WithdrawMoneyViewModel.WithdrawMoneyState.copy$default(withdrawMoneyState, null, null, null, 0.0d, null, null, upiMessage == null ? "Invalid UPI ID" : upiMessage, null, 0, null, null, false, false, false, false, false, false, null, false, null, false, false, false, null, false, false, false, null, null, null, false, -65601, 1);
            default:
                String message = this.error.getMessage();
                // Mask -31457345 clears bits 6 and 21 to 24. Position 6 takes getMessage(), or an
                // empty string when that is null. Positions 21, 22 and 24 become false, and
                // position 23 gets the fixed prompt.
                return WithdrawMoneyViewModel.WithdrawMoneyState.copy$default(withdrawMoneyState, null, null, null, 0.0d, null, null, message == null ? "" : message, null, 0, null, null, false, false, false, false, false, false, null, false, null, false, false, false, "Please enter a valid UPI ID.", false, false, false, null, null, null, false, -31457345, 1);
        }
    }
}
