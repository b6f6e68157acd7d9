package com.fendelor.home;

public final class R {
    public static final class drawable {}
}
