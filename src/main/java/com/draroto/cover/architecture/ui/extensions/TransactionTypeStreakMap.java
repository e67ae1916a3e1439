/*
 * Builds one table over TransactionType, indexed by ordinal(), with the same eight constants and
 * numbers as the table in TransactionTypeOrdinalMap: CHALLENGE is 1 and WELCOME is 8, and unlisted
 * constants stay 0.
 */
package com.draroto.cover.architecture.ui.extensions;

import com.draroto.core.data.types.TransactionType;

/**
 * Switch lookup table mapping TransactionType ordinals to case indices.
 */
public final class TransactionTypeStreakMap {
    public static final int[] $SwitchMap$com$draroto$core$data$types$TransactionType = new int[TransactionType.values().length];

    static {
        $SwitchMap$com$draroto$core$data$types$TransactionType[TransactionType.CHALLENGE.ordinal()] = 1;
        $SwitchMap$com$draroto$core$data$types$TransactionType[TransactionType.COVER_TBR.ordinal()] = 2;
        $SwitchMap$com$draroto$core$data$types$TransactionType[TransactionType.DAILY_CHALLENGE.ordinal()] = 3;
        $SwitchMap$com$draroto$core$data$types$TransactionType[TransactionType.OFFER.ordinal()] = 4;
        $SwitchMap$com$draroto$core$data$types$TransactionType[TransactionType.REDEMPTION.ordinal()] = 5;
        $SwitchMap$com$draroto$core$data$types$TransactionType[TransactionType.SURVEY.ordinal()] = 6;
        // STREAK is 7 and WELCOME is 8, so a branch for either must use those numbers.
        // REGISTRATION, for instance, reads 0 and matches neither.
        $SwitchMap$com$draroto$core$data$types$TransactionType[TransactionType.STREAK.ordinal()] = 7;
        $SwitchMap$com$draroto$core$data$types$TransactionType[TransactionType.WELCOME.ordinal()] = 8;
    }
}
