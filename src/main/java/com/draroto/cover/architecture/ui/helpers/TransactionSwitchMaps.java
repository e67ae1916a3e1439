/*
 * Builds four int tables when the class loads, each indexed by an enum constant's ordinal and
 * holding a case number from 1 upward, so a switch can look up its branch by ordinal. Any constant
 * that is not listed keeps 0 and goes to the default branch. Three tables cover TransactionType,
 * each with its own subset and order, and one covers TransactionSource. The static block fills
 * every table, reusing the local constant variables across the TransactionType tables.
 */
package com.draroto.cover.architecture.ui.helpers;

import com.draroto.core.data.types.TransactionSource;
import com.draroto.core.data.types.TransactionType;

/**
 * Ordinal lookup tables used by switches over {@link TransactionType} and {@link TransactionSource}.
 */
public final class TransactionSwitchMaps {
    /**
     * Sized to the whole enum so every ordinal is a valid index, but only REDEMPTION, OFFER and
     * SURVEY get 1, 2 and 3; every other TransactionType, COVER_TBR included, reads 0 here.
     */
    public static final int[] $SwitchMap$com$draroto$core$data$types$TransactionType = new int[TransactionType.values().length];
    /**
     * Declared final without a value, so the static block below must assign it exactly once before
     * any read.
     */
    public static final int[] $SwitchMap$com$draroto$core$data$types$TransactionSource;
    public static final int[] $SwitchMap$com$draroto$core$data$types$TransactionType$;
    public static final int[] $SwitchMap$com$draroto$core$data$types$TransactionType$$;

    static {
        TransactionType redemption = TransactionType.REDEMPTION;
        $SwitchMap$com$draroto$core$data$types$TransactionType[redemption.ordinal()] = 1;
        TransactionType offer = TransactionType.OFFER;
        $SwitchMap$com$draroto$core$data$types$TransactionType[offer.ordinal()] = 2;
        TransactionType survey = TransactionType.SURVEY;
        $SwitchMap$com$draroto$core$data$types$TransactionType[survey.ordinal()] = 3;
        // Seven sources get 1 to 7 in the listed order; for example, POLLFISH's slot holds 2, and
        // any source not listed keeps 0.
        $SwitchMap$com$draroto$core$data$types$TransactionSource = new int[TransactionSource.values().length];
        $SwitchMap$com$draroto$core$data$types$TransactionSource[TransactionSource.TAPRESEARCH.ordinal()] = 1;
        $SwitchMap$com$draroto$core$data$types$TransactionSource[TransactionSource.POLLFISH.ordinal()] = 2;
        $SwitchMap$com$draroto$core$data$types$TransactionSource[TransactionSource.THEOREMREACH.ordinal()] = 3;
        $SwitchMap$com$draroto$core$data$types$TransactionSource[TransactionSource.FYBER.ordinal()] = 4;
        $SwitchMap$com$draroto$core$data$types$TransactionSource[TransactionSource.TAPJOY.ordinal()] = 5;
        $SwitchMap$com$draroto$core$data$types$TransactionSource[TransactionSource.IRONSOURCE.ordinal()] = 6;
        $SwitchMap$com$draroto$core$data$types$TransactionSource[TransactionSource.PLAYTIME.ordinal()] = 7;
        // Same enum as the first table but a different order, plus COVER_TBR: REDEMPTION 1, SURVEY
        // 2, OFFER 3, COVER_TBR 4, so a switch reading this table must not use the first table's
        // numbers.
        $SwitchMap$com$draroto$core$data$types$TransactionType$ = new int[TransactionType.values().length];
        $SwitchMap$com$draroto$core$data$types$TransactionType$[redemption.ordinal()] = 1;
        $SwitchMap$com$draroto$core$data$types$TransactionType$[survey.ordinal()] = 2;
        $SwitchMap$com$draroto$core$data$types$TransactionType$[offer.ordinal()] = 3;
        TransactionType coverTbr = TransactionType.COVER_TBR;
        $SwitchMap$com$draroto$core$data$types$TransactionType$[coverTbr.ordinal()] = 4;
        // Another ordering: REDEMPTION 1, OFFER 2, COVER_TBR 3, SURVEY 4; the three
        // TransactionType tables are not interchangeable.
        $SwitchMap$com$draroto$core$data$types$TransactionType$$ = new int[TransactionType.values().length];
        $SwitchMap$com$draroto$core$data$types$TransactionType$$[redemption.ordinal()] = 1;
        $SwitchMap$com$draroto$core$data$types$TransactionType$$[offer.ordinal()] = 2;
        $SwitchMap$com$draroto$core$data$types$TransactionType$$[coverTbr.ordinal()] = 3;
        $SwitchMap$com$draroto$core$data$types$TransactionType$$[survey.ordinal()] = 4;
    }
}
