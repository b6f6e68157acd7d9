/*
 * Dagger Factory for WelcomePackHandlerFactory, marked DaggerGenerated; its qualifier and scope
 * metadata annotations are empty, so neither a qualifier nor a scope is recorded.
 */
package com.fendelor.payment.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class WelcomePackHandlerFactory_Factory implements Factory<WelcomePackHandlerFactory> {
    @Override
    public final WelcomePackHandlerFactory get() {
        throw null;
    }
}
