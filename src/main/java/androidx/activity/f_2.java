/*
 * Runs one of three actions chosen by the int `a` on the object held in `b`: it runs and clears
 * the pending runnable of a ReportFullyDrawnExecutorImpl, re-checks a FullyDrawnReporter under its
 * lock, or passes a ComponentDialog to ComponentDialog.a.
 */
package androidx.activity;

import kotlin.Unit;

public final class f_2 implements Runnable {
    public final int a;
    public final Object b;

    public f_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                {
                    ComponentActivity.ReportFullyDrawnExecutorImpl executor = (ComponentActivity.ReportFullyDrawnExecutorImpl) this.b;
                    Runnable pending = executor.b;
                    if (pending != null) {
                        pending.run();
                        // Cleared only after run returns, so if the runnable throws, `b` still
                        // holds it.
                        executor.b = null;
                    }
                    return;
                }
            case 1:
                {
                    FullyDrawnReporter reporter = (FullyDrawnReporter) this.b;
                    synchronized (reporter.c) {
                        reporter.e = false;
                        // Under the lock on `c`, `e` is cleared every time, but the callback and
                        // a() fire only when `d` is zero and `f` is false.
                        if (reporter.d == 0 && !reporter.f) {
                            ((ComponentActivity$fullyDrawnReporter$2$1) reporter.b).invoke();
                            reporter.a();
                        }
                        Unit unit = Unit.INSTANCE;
                    }
                    return;
                }
            default:
                ComponentDialog.a((ComponentDialog) this.b);
                return;
        }
    }
}
