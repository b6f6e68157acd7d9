package com.fendelor.payment;

public final class BuildConfig {
}
