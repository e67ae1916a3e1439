package com.draroto.cover.ui.auth;

import app.screen.Screen;

// Maps each auth screen to its case index in a switch over the screen.
public final class AuthScreenSwitchMap {
    /**
     * Indexed by ordinal; screens not set below stay 0, which no case matches.
     */
    public static final int[] SCREEN = new int[Screen.values().length];

    static {
        SCREEN[Screen.SIGN_IN.ordinal()] = 1;
        SCREEN[Screen.SIGN_UP.ordinal()] = 2;
        SCREEN[Screen.ACCOUNT.ordinal()] = 3;
        SCREEN[Screen.ACCOUNT_CANCELLED.ordinal()] = 4;
    }
}
