package com.fendelor.payment;

public final class R {

    public static final class drawable {
    }
}
