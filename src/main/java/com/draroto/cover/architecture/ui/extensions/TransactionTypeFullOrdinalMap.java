/*
 * Fills three tables over TransactionType, each sized to TransactionType.values().length so every
 * constant's ordinal is a valid index, and each giving a listed constant a case number from 1 to
 * 13. The first two tables cover the same thirteen constants in different orders. The third drops
 * BONUS and CHALLENGE and adds DAILY_CHALLENGE and STREAK. Unlisted constants read 0. The tables
 * are independent, and the same constant carries different numbers in each, so a caller must read
 * the table whose numbering matches its branches.
 */
package com.draroto.cover.architecture.ui.extensions;

import com.draroto.core.data.types.TransactionType;

/**
 * Switch lookup tables mapping TransactionType ordinals to case indices.
 */
public final class TransactionTypeFullOrdinalMap {
    /**
     * Numbering starts with BONUS as 1 and ends with REDEMPTION as 13, and ADJUSTMENT is 12 here.
     */
    public static final int[] $SwitchMap$com$draroto$core$data$types$TransactionType = new int[TransactionType.values().length];
    /**
     * Assigned in the static block once the first table is filled, using the same local constant
     * references.
     */
    public static final int[] $SwitchMap$com$draroto$core$data$types$TransactionType$;
    public static final int[] $SwitchMap$com$draroto$core$data$types$TransactionType$$;

    static {
        // Each constant is held in a local so the later tables index by the same references
        // without reading the enum field again.
        TransactionType bonus = TransactionType.BONUS;
        $SwitchMap$com$draroto$core$data$types$TransactionType[bonus.ordinal()] = 1;
        TransactionType challenge = TransactionType.CHALLENGE;
        $SwitchMap$com$draroto$core$data$types$TransactionType[challenge.ordinal()] = 2;
        TransactionType cover = TransactionType.COVER;
        $SwitchMap$com$draroto$core$data$types$TransactionType[cover.ordinal()] = 3;
        TransactionType coverTbr = TransactionType.COVER_TBR;
        $SwitchMap$com$draroto$core$data$types$TransactionType[coverTbr.ordinal()] = 4;
        TransactionType interest = TransactionType.INTEREST;
        $SwitchMap$com$draroto$core$data$types$TransactionType[interest.ordinal()] = 5;
        TransactionType offer = TransactionType.OFFER;
        $SwitchMap$com$draroto$core$data$types$TransactionType[offer.ordinal()] = 6;
        TransactionType registration = TransactionType.REGISTRATION;
        $SwitchMap$com$draroto$core$data$types$TransactionType[registration.ordinal()] = 7;
        TransactionType rewarded = TransactionType.REWARDED;
        $SwitchMap$com$draroto$core$data$types$TransactionType[rewarded.ordinal()] = 8;
        TransactionType survey = TransactionType.SURVEY;
        $SwitchMap$com$draroto$core$data$types$TransactionType[survey.ordinal()] = 9;
        TransactionType unknown = TransactionType.UNKNOWN;
        $SwitchMap$com$draroto$core$data$types$TransactionType[unknown.ordinal()] = 10;
        TransactionType welcome = TransactionType.WELCOME;
        $SwitchMap$com$draroto$core$data$types$TransactionType[welcome.ordinal()] = 11;
        TransactionType adjustment = TransactionType.ADJUSTMENT;
        $SwitchMap$com$draroto$core$data$types$TransactionType[adjustment.ordinal()] = 12;
        TransactionType redemption = TransactionType.REDEMPTION;
        $SwitchMap$com$draroto$core$data$types$TransactionType[redemption.ordinal()] = 13;
        // Here ADJUSTMENT moves to 1 and REDEMPTION to 7, so a lookup of ADJUSTMENT yields 12 in
        // the first table but 1 in this one.
        $SwitchMap$com$draroto$core$data$types$TransactionType$ = new int[TransactionType.values().length];
        $SwitchMap$com$draroto$core$data$types$TransactionType$[adjustment.ordinal()] = 1;
        $SwitchMap$com$draroto$core$data$types$TransactionType$[bonus.ordinal()] = 2;
        $SwitchMap$com$draroto$core$data$types$TransactionType$[challenge.ordinal()] = 3;
        $SwitchMap$com$draroto$core$data$types$TransactionType$[cover.ordinal()] = 4;
        $SwitchMap$com$draroto$core$data$types$TransactionType$[coverTbr.ordinal()] = 5;
        $SwitchMap$com$draroto$core$data$types$TransactionType$[interest.ordinal()] = 6;
        $SwitchMap$com$draroto$core$data$types$TransactionType$[redemption.ordinal()] = 7;
        $SwitchMap$com$draroto$core$data$types$TransactionType$[offer.ordinal()] = 8;
        $SwitchMap$com$draroto$core$data$types$TransactionType$[registration.ordinal()] = 9;
        $SwitchMap$com$draroto$core$data$types$TransactionType$[rewarded.ordinal()] = 10;
        $SwitchMap$com$draroto$core$data$types$TransactionType$[survey.ordinal()] = 11;
        $SwitchMap$com$draroto$core$data$types$TransactionType$[unknown.ordinal()] = 12;
        $SwitchMap$com$draroto$core$data$types$TransactionType$[welcome.ordinal()] = 13;
        // BONUS and CHALLENGE have no entries in this table, so both read 0 here while holding 1
        // and 2 in the first table. In turn, DAILY_CHALLENGE and STREAK read 0 in the first two
        // tables.
        $SwitchMap$com$draroto$core$data$types$TransactionType$$ = new int[TransactionType.values().length];
        $SwitchMap$com$draroto$core$data$types$TransactionType$$[adjustment.ordinal()] = 1;
        $SwitchMap$com$draroto$core$data$types$TransactionType$$[cover.ordinal()] = 2;
        $SwitchMap$com$draroto$core$data$types$TransactionType$$[coverTbr.ordinal()] = 3;
        // DAILY_CHALLENGE is read from the enum directly because no local was taken for it above,
        // and the same holds for STREAK below.
        $SwitchMap$com$draroto$core$data$types$TransactionType$$[TransactionType.DAILY_CHALLENGE.ordinal()] = 4;
        $SwitchMap$com$draroto$core$data$types$TransactionType$$[interest.ordinal()] = 5;
        $SwitchMap$com$draroto$core$data$types$TransactionType$$[offer.ordinal()] = 6;
        $SwitchMap$com$draroto$core$data$types$TransactionType$$[redemption.ordinal()] = 7;
        $SwitchMap$com$draroto$core$data$types$TransactionType$$[registration.ordinal()] = 8;
        $SwitchMap$com$draroto$core$data$types$TransactionType$$[rewarded.ordinal()] = 9;
        $SwitchMap$com$draroto$core$data$types$TransactionType$$[TransactionType.STREAK.ordinal()] = 10;
        $SwitchMap$com$draroto$core$data$types$TransactionType$$[survey.ordinal()] = 11;
        $SwitchMap$com$draroto$core$data$types$TransactionType$$[unknown.ordinal()] = 12;
        $SwitchMap$com$draroto$core$data$types$TransactionType$$[welcome.ordinal()] = 13;
    }
}
