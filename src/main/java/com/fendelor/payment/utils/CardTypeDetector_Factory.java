/*
 * Gives Dagger a CardTypeDetector by calling its no-argument constructor on every get(); no
 * instance is kept between calls.
 */
package com.fendelor.payment.utils;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class CardTypeDetector_Factory implements Factory<CardTypeDetector> {
    @Override
    public final CardTypeDetector get() {
        return new CardTypeDetector();
    }

    public static final class InstanceHolder {}
}
