package com.fendelor.data;

public final class R {
    private R() {}
}
