package com.bellavan.project.daijia2;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
