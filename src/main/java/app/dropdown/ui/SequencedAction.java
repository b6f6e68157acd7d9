/*
 * Merges two Function0 callbacks into one, so a single callback slot can trigger both in a fixed
 * order. The value each returns is discarded and Unit is returned. The mode only selects which
 * switch branch runs.
 */
package app.dropdown.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SequencedAction implements Function0 {
    public final int mode;
    public final Function0 firstAction;
    public final Function0 secondAction;

    public SequencedAction(Function0 firstAction, Function0 secondAction, int mode) {
        this.mode = mode;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    // Every mode runs the first action, then the second.
    @Override
    public final Object invoke() {
        // If firstAction throws, the exception leaves invoke before secondAction runs, in every
        // branch alike.
        switch (mode) {
            case 0:
                {
                    this.firstAction.invoke();
                    this.secondAction.invoke();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    this.firstAction.invoke();
                    this.secondAction.invoke();
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    this.firstAction.invoke();
                    this.secondAction.invoke();
                    return Unit.INSTANCE;
                }
            default:
                {
                    this.firstAction.invoke();
                    this.secondAction.invoke();
                    return Unit.INSTANCE;
                }
        }
    }
}
