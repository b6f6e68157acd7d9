/*
 * A single zero-argument callback whose $variant chooses one of four actions, with $viewModel and
 * $state$delegate typed as Object and cast to whatever that action needs. Variants 0 to 2 run
 * click handlers and return Unit: they dispatch between two callbacks, report a selected recharge
 * pack, or finish the nickname step. Any other value builds an array of serial descriptors and
 * returns it.
 */
package com.fendelor.commonui.composable;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.fendelor.data.RechargePack;
import com.fendelor.data.state.NickNameState;
import com.fendelor.onboarding.viewModel.NickNameScreenViewModel;
import com.fendelor.utilities.Log;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.EnumDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class MultiActionCallback implements Function0 {
    // Selects which action this instance performs
    public final int $variant;
    public final int $it;
    public final Object $viewModel;
    public final Object $state$delegate;

    /**
     * The two constructors differ only in whether the int or the view model comes first. The
     * variant alone decides how the two Object fields are cast in invoke, so a value of the wrong
     * type fails with ClassCastException only when invoke runs.
     */
    public MultiActionCallback(int it, Object viewModel, Object stateDelegate, int variant) {
        this.$variant = variant;
        this.$it = it;
        this.$viewModel = viewModel;
        this.$state$delegate = stateDelegate;
    }

    public MultiActionCallback(Object viewModel, int it, Object stateDelegate, int variant) {
        this.$variant = variant;
        this.$viewModel = viewModel;
        this.$it = it;
        this.$state$delegate = stateDelegate;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$variant) {
            case 0: {
                Function0 firstAction = (Function0) this.$viewModel;
                Function0 secondAction = (Function0) this.$state$delegate;
                // Values of $it other than 0, 1 or 2 do nothing and still return Unit.
                if (this.$it == 0) {
                    firstAction.invoke();
                } else if (this.$it == 1) {
                    secondAction.invoke();
                } else if (this.$it == 2) {
                    Log.Companion.debug("Buttons", "Loading button clicked");
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Function2 onPackSelected = (Function2) this.$viewModel;
                RechargePack pack = (RechargePack) this.$state$delegate;
                List rechargePacks = InCallComposablesKt.rechargePacks;
                onPackSelected.invoke(Integer.valueOf(this.$it), pack);
                return Unit.INSTANCE;
            }
            case 2: {
                NickNameScreenViewModel nickNameScreenViewModel = (NickNameScreenViewModel) this.$viewModel;
                State state = (MutableState) this.$state$delegate;
                // Any $it other than 0 is logged as female. The nickname is read from the state
                // once for the log and again for submission.
                nickNameScreenViewModel.logGenderSelection(this.$it == 0 ? "male" : "female", "next", ((NickNameState) state.getValue()).getNickName());
                if (nickNameScreenViewModel.isEditMode()) {
                    nickNameScreenViewModel.finishEditing();
                } else {
                    nickNameScreenViewModel.submitNickName(((NickNameState) state.getValue()).getNickName());
                }
                return Unit.INSTANCE;
            }
            default: {
                // Builds one object descriptor per enum entry
                String serialName = (String) this.$viewModel;
                PluginGeneratedSerialDescriptor descriptor = (EnumDescriptor) this.$state$delegate;
                // A negative $it throws NegativeArraySizeException here, 0 yields an empty array,
                // and 3 fills indexes 0 to 2. This branch returns the array itself, not Unit.
                SerialDescriptor[] descriptors = new SerialDescriptor[this.$it];
                for (int index = 0; index < this.$it; index++) {
                    descriptors[index] = SerialDescriptorsKt.d(serialName + "." + descriptor.e[index], StructureKind.OBJECT.INSTANCE, new SerialDescriptor[0]);
                }
                return descriptors;
            }
        }
    }
}
