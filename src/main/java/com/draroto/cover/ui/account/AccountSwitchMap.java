/*
 * Builds two int tables at class load, both indexed by Screen ordinal, so switches over navigation
 * screens can pick a case number by ordinal lookup. The first table numbers nine screens and the
 * second numbers three. A screen missing from a table keeps 0 and takes that switch's default
 * branch.
 */
package com.draroto.cover.ui.account;

import app.screen.Screen;

/**
 * Ordinal lookup tables used by switches over {@link Screen}.
 */
public final class AccountSwitchMap {
    /**
     * Indexed by Screen ordinal. The nine listed targets get 1 to 9, and every other
     * target keeps 0 and falls to the default branch.
     */
    public static final int[] $SwitchMap$app$cover$core$ui$navigation$NavigationTarget = new int[Screen.values().length];
    /**
     * Declared final without a value, so the static block must assign it exactly once before any
     * read.
     */
    public static final int[] $SwitchMap$app$cover$core$ui$navigation$NavigationTarget$;

    static {
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget[Screen.SIGN_IN.ordinal()] = 1;
        // Kept in a local because it is used in both tables: SIGN_UP is case 2 in the first table
        // and case 1 in the second.
        Screen signUp = Screen.SIGN_UP;
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget[signUp.ordinal()] = 2;
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget[Screen.SETTING.ordinal()] = 3;
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget[Screen.PROFILE.ordinal()] = 4;
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget[Screen.POP_UP_TO_SETTING.ordinal()] = 5;
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget[Screen.TUTORIAL_INTRO.ordinal()] = 6;
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget[Screen.WELCOME.ordinal()] = 7;
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget[Screen.TRANSACTION_LIST.ordinal()] = 8;
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget[Screen.ACCOUNT_CANCELLED.ordinal()] = 9;
        // Only SIGN_UP 1, INTEREST 2 and SUPPORT 3 are set here; for example, SETTING is 3 in the
        // first table but 0 in this one, so it takes the default branch.
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget$ = new int[Screen.values().length];
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget$[signUp.ordinal()] = 1;
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget$[Screen.INTEREST.ordinal()] = 2;
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget$[Screen.SUPPORT.ordinal()] = 3;
    }
}
