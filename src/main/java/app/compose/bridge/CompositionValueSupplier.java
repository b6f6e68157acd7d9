/*
 * Returns a value on invoke, chosen by a selector fixed at construction. Depending on the
 * selector, it returns a serializer from a remote-data class, a new Compose state holder, a fixed
 * value such as Unit, TRUE, a zero IntOffset, a tag string or null, or a SQLiteDatabase method
 * found by reflection, or else it throws. The object keeps no state apart from the selector.
 */
package app.compose.bridge;

import app.transform.ValueConverter;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.TransitionKt;
import androidx.compose.animation.core.VectorConvertersKt;
import androidx.compose.foundation.text.BasicText_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProviderKt;
import androidx.compose.material.internal.ExposedDropdownMenuPopup_androidKt;
import androidx.compose.material.pullrefresh.PullRefreshIndicatorKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl;
import androidx.compose.runtime.DynamicProvidableCompositionLocal;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.runtime.tooling.CompositionErrorContextKt;
import androidx.compose.runtime.tooling.InspectionTablesKt;
import androidx.compose.ui.unit.IntOffset;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import com.fendelor.data.remote.generic.UserConfigRemoteData;
import com.fendelor.data.remote.home.AnnouncementRemote;
import com.fendelor.data.remote.home.BannerBaseReponse;
import com.fendelor.data.remote.home.HostDataResponse;
import com.fendelor.data.remote.home.ToggleCurrencyResponse;

import java.lang.reflect.Method;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CompositionValueSupplier implements kotlin.jvm.functions.Function0 {
    /**
     * Values 0 to 28 have their own cases; any other value, negatives included, falls to the
     * default currency-list serializer.
     */
    public final int selector;

    public CompositionValueSupplier(int i) {
        this.selector = i;
    }

    // Each selector value stands for a separate no-argument lambda.
    // Reading a static field only makes sure its owning class is initialised.
    @Override
    public final Object invoke() {
        // Stays null unless the reflective lookup in case 24 or 25 succeeds, so callers of those
        // selectors must handle null.
        Method method = null;
        switch(this.selector) {
            case 0:
                return UserConfigRemoteData.userExperiementsSerializer();
            case 1:
                return UserConfigRemoteData.userConfigSerializer();
            case 2:
                {
                    ValueConverter converter = TransitionKt.a;
                    // A new observer is built on each call, and f() runs on it before it is
                    // returned.
                    SnapshotStateObserver observer = new SnapshotStateObserver(new ValueConverter(6));
                    observer.f();
                    return observer;
                }
            case 3:
                return null ;
            case 4:
                // throw null raises a NullPointerException, so selectors 4, 5, 10, 12, 13, 14 and
                // 18 always fail when invoked.
                throw null;
            case 5:
                throw null;
            case 6:
                {
                    StaticProvidableCompositionLocal local = BasicText_androidKt.a;
                    return null;
                }
            case 7:
                // IntOffset packs x and y into one long, so 0L is the offset (0, 0), and cases 7
                // and 8 give equal results.
                return new IntOffset(0L);
            case 8:
                return new IntOffset(0L);
            case 9:
                {
                    DynamicProvidableCompositionLocal local = TextContextMenuProviderKt.a;
                    return null;
                }
            case 10:
                throw null;
            case 11:
                {
                    int value = ExposedDropdownMenuPopup_androidKt.a;
                    // The int read is discarded, and the result is always this fixed tag string.
                    return "DEFAULT_TEST_TAG";
                }
            case 12:
                {
                    float value = PullRefreshIndicatorKt.a;
                    throw null;
                }
            case 13:
                throw null;
            case 14:
                throw null;
            case 15:
                {
                    float value = PullToRefreshKt.a;
                    // Each call makes a new refresh state whose Animatable starts at 0f.
                    return new PullToRefreshStateImpl(new Animatable<>(Float.valueOf(0.0F), VectorConvertersKt.a, null,
                            12));
                }
            case 16:
                {
                    StaticProvidableCompositionLocal local = CompositionErrorContextKt.a;
                    return null;
                }
            case 17:
                {
                    StaticProvidableCompositionLocal local = InspectionTablesKt.a;
                    return null;
                }
            case 18:
                throw null;
            case 19:
                {
                    ProvidableCompositionLocal local = LocalLifecycleOwnerKt.a;
                    // Always throws, so selector 19 never returns a value.
                    throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
                }
            case 20:
                {
                    DynamicProvidableCompositionLocal local = LocalViewModelStoreOwner.a;
                    return null;
                }
            case 21:
                return Unit.INSTANCE;
            case 22:
                return Unit.INSTANCE;
            case 23:
                return Boolean.TRUE;
            case 24:
                {
                    String[] names = FrameworkSQLiteDatabase.b;
                    try {
                        // A null parameter array selects the no-argument overload, and
                        // setAccessible allows the call even if the method is not public.
                        Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", null);
                        declaredMethod.setAccessible(true);
                        method = declaredMethod;
                    } catch (Throwable ignored) {}
                    return method;
                }
            case 25:
                try {
                    // Reads the lazily computed Method in FrameworkSQLiteDatabase.d; if that
                    // Method or its return type is null, no lookup happens and null is returned.
                    Method value = (Method) ((Lazy) FrameworkSQLiteDatabase.d).getValue();
                    if (value != null) {
                        Class returnType = value.getReturnType();
                        if (returnType != null) {
                            Class[] parameterTypes = new Class[4];
                            // The chained assignment puts int.class in slot 0 and reuses it for
                            // slot 2, which gives the signature beginTransaction(int,
                            // SQLiteTransactionListener, int, CancellationSignal).
                            Class intType = parameterTypes[0] = int.class;
                            parameterTypes[1] = SQLiteTransactionListener.class;
                            parameterTypes[2] = intType;
                            parameterTypes[3] = CancellationSignal.class;
                            // `method` is assigned last, so an exception at any earlier step
                            // leaves it null.
                            method = returnType.getDeclaredMethod("beginTransaction", parameterTypes);
                        }
                    }
                } catch (Throwable ignored) {}
                return method;
            case 26:
                return AnnouncementRemote.announcementListSerializer();
            case 27:
                return BannerBaseReponse.redirectionSerializer();
            case 28:
                return HostDataResponse.stringListSerializer();
            default:
                return ToggleCurrencyResponse.createCurrencyListSerializer();
        }
    }

    /**
     * `owner` is dropped and only the selector is kept, so both constructors build equal suppliers
     * for the same selector.
     */
    public CompositionValueSupplier(Object owner, int i) {
        this.selector = i;
    }
}
