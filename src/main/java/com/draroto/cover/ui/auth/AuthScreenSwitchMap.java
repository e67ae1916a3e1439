package com.draroto.cover.ui.auth;

import core.app.domain.auth.screen.AuthScreen;

// Maps each auth screen to its case index in a switch over the screen.
public final class AuthScreenSwitchMap {
    /**
     * Indexed by ordinal; screens not set below stay 0, which no case matches.
     */
    public static final int[] SCREEN = new int[AuthScreen.values().length];

    static {
        SCREEN[AuthScreen.SIGN_IN.ordinal()] = 1;
        SCREEN[AuthScreen.SIGN_UP.ordinal()] = 2;
        SCREEN[AuthScreen.ACCOUNT.ordinal()] = 3;
        SCREEN[AuthScreen.ACCOUNT_CANCELLED.ordinal()] = 4;
    }
}
