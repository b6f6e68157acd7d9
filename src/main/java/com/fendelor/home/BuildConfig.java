package com.fendelor.home;

public final class BuildConfig {}
