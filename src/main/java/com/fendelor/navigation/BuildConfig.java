package com.fendelor.navigation;

public final class BuildConfig {
}
