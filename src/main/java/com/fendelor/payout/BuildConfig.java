package com.fendelor.payout;

public final class BuildConfig {
}
