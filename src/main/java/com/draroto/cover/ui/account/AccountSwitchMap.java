package com.draroto.cover.ui.account;

import app.cover.core.ui.navigation.NavigationTarget;

/**
 * Ordinal lookup tables used by switches over {@link NavigationTarget}.
 */
public final class AccountSwitchMap {
    /**
     * Indexed by NavigationTarget ordinal. The nine listed targets get 1 to 9, and every other
     * target keeps 0 and falls to the default branch.
     */
    public static final int[] $SwitchMap$app$cover$core$ui$navigation$NavigationTarget = new int[NavigationTarget.values().length];
    /**
     * A second, independent numbering. SIGN_UP is 2 in the first table but 1 here, so case numbers
     * cannot be shared between the two tables.
     */
    public static final int[] $SwitchMap$app$cover$core$ui$navigation$NavigationTarget$;

    static {
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget[NavigationTarget.SIGN_IN.ordinal()] = 1;
        NavigationTarget signUp = NavigationTarget.SIGN_UP;
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget[signUp.ordinal()] = 2;
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget[NavigationTarget.SETTING.ordinal()] = 3;
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget[NavigationTarget.PROFILE.ordinal()] = 4;
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget[NavigationTarget.POP_UP_TO_SETTING.ordinal()] = 5;
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget[NavigationTarget.TUTORIAL_INTRO.ordinal()] = 6;
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget[NavigationTarget.WELCOME.ordinal()] = 7;
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget[NavigationTarget.TRANSACTION_LIST.ordinal()] = 8;
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget[NavigationTarget.ACCOUNT_CANCELLED.ordinal()] = 9;
        // Sized from values(), so every NavigationTarget has a slot. Only three targets are
        // numbered, and the rest stay 0.
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget$ = new int[NavigationTarget.values().length];
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget$[signUp.ordinal()] = 1;
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget$[NavigationTarget.INTEREST.ordinal()] = 2;
        $SwitchMap$app$cover$core$ui$navigation$NavigationTarget$[NavigationTarget.SUPPORT.ordinal()] = 3;
    }
}
