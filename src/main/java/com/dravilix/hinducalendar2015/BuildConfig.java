package com.dravilix.hinducalendar2015;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
