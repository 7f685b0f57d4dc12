package com.garritro.air;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
