package com.fendelor.domain;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.fendelor.domain";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 20250172;
    public static final String VERSION_NAME = "1.5.3";
    public static final int DATABASE_VERSION = 6;
}
