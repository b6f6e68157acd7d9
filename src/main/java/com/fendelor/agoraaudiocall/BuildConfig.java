package com.fendelor.agoraaudiocall;

public final class BuildConfig {
}
