package com.fendelor.auth;

public final class BuildConfig {
}
