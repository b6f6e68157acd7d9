/*
 * Dagger Factory of Boolean for the key module of LogoutOrDeleteConfirmationViewModel; get always
 * returns Boolean.TRUE, and the nested InstanceHolder class is empty.
 */
package com.fendelor.home.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class LogoutOrDeleteConfirmationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    public static final class InstanceHolder {
    }

    @Override
    public final Boolean get() {
        return Boolean.TRUE;
    }
}
