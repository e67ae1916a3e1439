/*
 * Builds two tables at class initialization, one over TransactionType and one over PartnerType,
 * each indexed by a constant's ordinal() and holding a small case number starting at 1. Callers
 * read a table at a constant's ordinal and branch on the result. Any constant not assigned below
 * keeps the int array default of 0, which no listed constant uses.
 */
package com.draroto.cover.architecture.ui.extensions;

import com.draroto.core.data.entities.PartnerType;
import com.draroto.core.data.types.TransactionType;

/**
 * Switch lookup tables mapping TransactionType and PartnerType ordinals to case indices.
 */
public final class PartnerTypeOrdinalMap {
    public static final int[] $SwitchMap$com$draroto$core$data$types$TransactionType = new int[TransactionType.values().length];
    /**
     * Declared without an initializer and assigned only inside the static block, after the
     * TransactionType table has been filled.
     */
    public static final int[] $SwitchMap$com$draroto$core$data$entities$PartnerType;

    static {
        $SwitchMap$com$draroto$core$data$types$TransactionType[TransactionType.REWARDED.ordinal()] = 1;
        $SwitchMap$com$draroto$core$data$types$TransactionType[TransactionType.OFFER.ordinal()] = 2;
        $SwitchMap$com$draroto$core$data$types$TransactionType[TransactionType.SURVEY.ordinal()] = 3;
        $SwitchMap$com$draroto$core$data$entities$PartnerType = new int[PartnerType.values().length];
        $SwitchMap$com$draroto$core$data$entities$PartnerType[PartnerType.FYBER.ordinal()] = 1;
        $SwitchMap$com$draroto$core$data$entities$PartnerType[PartnerType.IRONSOURCE.ordinal()] = 2;
        $SwitchMap$com$draroto$core$data$entities$PartnerType[PartnerType.PLAYTIME.ordinal()] = 3;
        $SwitchMap$com$draroto$core$data$entities$PartnerType[PartnerType.POLLFISH.ordinal()] = 4;
        $SwitchMap$com$draroto$core$data$entities$PartnerType[PartnerType.TAPJOY.ordinal()] = 5;
        $SwitchMap$com$draroto$core$data$entities$PartnerType[PartnerType.TAPRESEARCH.ordinal()] = 6;
        $SwitchMap$com$draroto$core$data$entities$PartnerType[PartnerType.THEOREM_REACH.ordinal()] = 7;
        $SwitchMap$com$draroto$core$data$entities$PartnerType[PartnerType.VIDEO.ordinal()] = 8;
        // NONE gets its own index 9 rather than falling to 0, so it can be told apart from
        // constants that are not listed at all.
        $SwitchMap$com$draroto$core$data$entities$PartnerType[PartnerType.NONE.ordinal()] = 9;
    }
}
