/*
 * Dagger-generated Factory for LogoutOrDeleteConfirmationViewModel; it holds no injected
 * dependencies, and its only member is the get method the Factory interface requires.
 */
package com.fendelor.home.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class LogoutOrDeleteConfirmationViewModel_Factory implements Factory<LogoutOrDeleteConfirmationViewModel> {

    @Override
    public final LogoutOrDeleteConfirmationViewModel get() {
        throw null;
    }
}
