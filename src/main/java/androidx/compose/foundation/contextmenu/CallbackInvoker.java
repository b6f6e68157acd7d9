/*
 * Adapts a Function0 for callers that expect a Unit-returning Function0, and drops the wrapped
 * callback's own return value. Both fields are final and set once by the constructor, so an
 * instance keeps one behaviour for its whole life. invoke copies the fields to locals and branches
 * on kind, and every branch ends by running the callback.
 */
package androidx.compose.foundation.contextmenu;

import com.fendelor.commonui.composable.InCallComposablesKt;
import com.fendelor.commonui.composable.bottomSheet.RechargeBSKt;
import com.fendelor.home.composable.homeScreen.OnlineNowSectionKt;
import com.fendelor.payout.view.LedgerBalanceBreakdownScreenKt;
import com.fendelor.utilities.Log;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs the wrapped callback and returns Unit.INSTANCE. kind decides only what happens first: a log line,
 * a static read, or a null check.
 */
public final class CallbackInvoker implements Function0 {
    /**
     * Values 0 to 26 have their own cases. Any other value, negative ones included, falls to the
     * default branch.
     */
    public final int kind;
    /**
     * Must be non-null for every kind except 9, 10 and 11. All other branches call invoke on it
     * without a check and would throw NullPointerException.
     */
    public final Function0 callback;

    public CallbackInvoker(Function0 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Function0 callback = this.callback;
        switch (kind) {
            case 0: {
                // Reading the static field makes sure its file class is initialized
                ContextMenuColors colors = ContextMenuUi_androidKt.a;
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 1:
                callback.invoke();
                return Unit.INSTANCE;
            // Kinds 2, 5 and the default pass the fixed tag "TAG" and a message naming a screen
            // event to Log.Companion.a before the callback runs. That call therefore happens even
            // if the callback throws.
            case 2: {
                Log.Companion companion = Log.Companion;
                companion.a("TAG", "ReceiverMessageUI: onSwipeRight");
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 3:
                callback.invoke();
                return Unit.INSTANCE;
            case 4:
                callback.invoke();
                return Unit.INSTANCE;
            case 5: {
                Log.Companion companion = Log.Companion;
                companion.a("TAG", "SenderMessageUI: onSwipeLeft");
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 6:
                callback.invoke();
                return Unit.INSTANCE;
            case 7:
                callback.invoke();
                return Unit.INSTANCE;
            case 8:
                callback.invoke();
                return Unit.INSTANCE;
            // Kinds 9 to 11 accept a null callback. The check turns invoke into a no-op that still
            // returns Unit.INSTANCE.
            case 9:
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            case 10:
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            case 11:
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            // Kinds 12 to 15 read the same field as one another. Kinds 18, 20 and 25 each read a
            // field of a different class. In every case the value is discarded and only the read
            // itself matters, as with kind 0.
            case 12: {
                List items = InCallComposablesKt.a;
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 13: {
                List items = InCallComposablesKt.a;
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 14: {
                List items = InCallComposablesKt.a;
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 15: {
                List items = InCallComposablesKt.a;
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 16:
                callback.invoke();
                return Unit.INSTANCE;
            case 17:
                callback.invoke();
                return Unit.INSTANCE;
            case 18: {
                List items = RechargeBSKt.a;
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 19:
                callback.invoke();
                return Unit.INSTANCE;
            case 20: {
                int value = OnlineNowSectionKt.a;
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 21:
                callback.invoke();
                return Unit.INSTANCE;
            case 22:
                callback.invoke();
                return Unit.INSTANCE;
            case 23:
                callback.invoke();
                return Unit.INSTANCE;
            case 24:
                callback.invoke();
                return Unit.INSTANCE;
            case 25: {
                List items = LedgerBalanceBreakdownScreenKt.a;
                callback.invoke();
                return Unit.INSTANCE;
            }
            case 26:
                callback.invoke();
                return Unit.INSTANCE;
            // Reached by any kind outside 0 to 26. It follows the same steps as kind 5, with a
            // different message.
            default: {
                Log.Companion companion = Log.Companion;
                companion.a("TAG", "UserRatingBottomSheet: ");
                callback.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
