/*
 * Fills one table at class load, indexed by TransactionType ordinal, giving seven constants the
 * case numbers 1 to 7 in the order listed; any constant not listed stays 0 and takes the default
 * branch.
 */
package com.draroto.cover.architecture.ui.widgets;

import com.draroto.core.data.types.TransactionType;

/**
 * Ordinal lookup table used by widget switches over {@link TransactionType}.
 */
public final class WidgetTransactionSwitchMap {
    /**
     * The array length follows the enum size, so a new TransactionType constant gets a valid slot
     * automatically, but that slot stays 0 until a line is added below.
     */
    public static final int[] $SwitchMap$com$draroto$core$data$types$TransactionType = new int[TransactionType.values().length];

    static {
        $SwitchMap$com$draroto$core$data$types$TransactionType[TransactionType.CHALLENGE.ordinal()] = 1;
        $SwitchMap$com$draroto$core$data$types$TransactionType[TransactionType.INTEREST.ordinal()] = 2;
        $SwitchMap$com$draroto$core$data$types$TransactionType[TransactionType.STREAK.ordinal()] = 3;
        $SwitchMap$com$draroto$core$data$types$TransactionType[TransactionType.OFFER.ordinal()] = 4;
        $SwitchMap$com$draroto$core$data$types$TransactionType[TransactionType.REWARDED.ordinal()] = 5;
        $SwitchMap$com$draroto$core$data$types$TransactionType[TransactionType.SURVEY.ordinal()] = 6;
        $SwitchMap$com$draroto$core$data$types$TransactionType[TransactionType.OTHER.ordinal()] = 7;
    }
}
