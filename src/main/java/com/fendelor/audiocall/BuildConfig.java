package com.fendelor.audiocall;

public final class BuildConfig {}
