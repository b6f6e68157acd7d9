package com.fendelor.domain;

public final class R {
    private R() {}
}
