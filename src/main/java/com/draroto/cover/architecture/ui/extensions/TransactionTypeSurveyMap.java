/*
 * Builds two tables over TransactionType, indexed by ordinal(), over the same four constants:
 * OFFER, CHALLENGE, SURVEY and REWARDED. Unlisted constants read 0 in both. The tables differ only
 * in their first two slots, so OFFER is 1 in the first and 2 in the second, while CHALLENGE is the
 * reverse.
 */
package com.draroto.cover.architecture.ui.extensions;

import com.draroto.core.data.types.TransactionType;

/**
 * Switch lookup tables mapping TransactionType ordinals to case indices.
 */
public final class TransactionTypeSurveyMap {
    public static final int[] $SwitchMap$com$draroto$core$data$types$TransactionType = new int[TransactionType.values().length];
    public static final int[] $SwitchMap$com$draroto$core$data$types$TransactionType$;

    static {
        TransactionType offer = TransactionType.OFFER;
        $SwitchMap$com$draroto$core$data$types$TransactionType[offer.ordinal()] = 1;
        TransactionType challenge = TransactionType.CHALLENGE;
        $SwitchMap$com$draroto$core$data$types$TransactionType[challenge.ordinal()] = 2;
        TransactionType survey = TransactionType.SURVEY;
        $SwitchMap$com$draroto$core$data$types$TransactionType[survey.ordinal()] = 3;
        TransactionType rewarded = TransactionType.REWARDED;
        $SwitchMap$com$draroto$core$data$types$TransactionType[rewarded.ordinal()] = 4;
        // The locals captured above are reused so both tables index the same constants, and SURVEY
        // stays 3 and REWARDED 4 in each.
        $SwitchMap$com$draroto$core$data$types$TransactionType$ = new int[TransactionType.values().length];
        $SwitchMap$com$draroto$core$data$types$TransactionType$[challenge.ordinal()] = 1;
        $SwitchMap$com$draroto$core$data$types$TransactionType$[offer.ordinal()] = 2;
        $SwitchMap$com$draroto$core$data$types$TransactionType$[survey.ordinal()] = 3;
        $SwitchMap$com$draroto$core$data$types$TransactionType$[rewarded.ordinal()] = 4;
    }
}
