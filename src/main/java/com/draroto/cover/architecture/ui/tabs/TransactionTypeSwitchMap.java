/*
 * Fills one table at class load, indexed by TransactionType ordinal, so a switch maps CHALLENGE,
 * OFFER and REWARDED to cases 1, 2 and 3, while every other constant stays 0 and takes the default
 * branch.
 */
package com.draroto.cover.architecture.ui.tabs;

import com.draroto.core.data.types.TransactionType;

/**
 * Ordinal lookup table used by switches over {@link TransactionType}.
 */
public final class TransactionTypeSwitchMap {
    public static final int[] $SwitchMap$com$draroto$core$data$types$TransactionType = new int[TransactionType.values().length];

    static {
        $SwitchMap$com$draroto$core$data$types$TransactionType[TransactionType.CHALLENGE.ordinal()] = 1;
        $SwitchMap$com$draroto$core$data$types$TransactionType[TransactionType.OFFER.ordinal()] = 2;
        $SwitchMap$com$draroto$core$data$types$TransactionType[TransactionType.REWARDED.ordinal()] = 3;
    }
}
