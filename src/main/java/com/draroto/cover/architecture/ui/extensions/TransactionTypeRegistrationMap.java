/*
 * Builds two tables over TransactionType, indexed by ordinal(). The first numbers COVER_TBR as 1
 * and REGISTRATION as 2, and the second lists only COVER_TBR as 1.
 */
package com.draroto.cover.architecture.ui.extensions;

import com.draroto.core.data.types.TransactionType;

/**
 * Switch lookup tables mapping TransactionType ordinals to case indices.
 */
public final class TransactionTypeRegistrationMap {
    public static final int[] $SwitchMap$com$draroto$core$data$types$TransactionType = new int[TransactionType.values().length];
    public static final int[] $SwitchMap$com$draroto$core$data$types$TransactionType$;

    static {
        TransactionType coverTbr = TransactionType.COVER_TBR;
        $SwitchMap$com$draroto$core$data$types$TransactionType[coverTbr.ordinal()] = 1;
        $SwitchMap$com$draroto$core$data$types$TransactionType[TransactionType.REGISTRATION.ordinal()] = 2;
        // In this second table REGISTRATION reads 0 like every other unlisted constant, so only
        // COVER_TBR can select a case.
        $SwitchMap$com$draroto$core$data$types$TransactionType$ = new int[TransactionType.values().length];
        $SwitchMap$com$draroto$core$data$types$TransactionType$[coverTbr.ordinal()] = 1;
    }
}
