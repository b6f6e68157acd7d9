package com.fendelor.commonui;

public final class BuildConfig {
}
