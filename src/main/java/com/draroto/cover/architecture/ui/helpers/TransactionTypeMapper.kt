package com.draroto.cover.architecture.ui.helpers

import com.draroto.core.data.types.TransactionType

/**
 * A utility class for mapping enum-like values to [TransactionType].
 */
object TransactionTypeMapper {

    /**
     * Maps a type name to the corresponding [TransactionType] enum.
     *
     * @param typeName The name of the transaction type to be mapped to the enum.
     *
     * @return The [TransactionType] corresponding to the type name.
     *         Returns [TransactionType.OTHER] if the type name does not match.
     */
    fun fromTypeName(typeName: String?): TransactionType {
        // Matches the exact toString() text, so a name in different case maps to OTHER. Types not
        // listed here, and null, also map to OTHER.
        return when (typeName) {
            TransactionType.COVER_TBR.toString() -> TransactionType.COVER_TBR
            TransactionType.LIFETIME_POINTS.toString() -> TransactionType.LIFETIME_POINTS
            TransactionType.OFFER.toString() -> TransactionType.OFFER
            TransactionType.REWARDED.toString() -> TransactionType.REWARDED
            TransactionType.STREAK.toString() -> TransactionType.STREAK
            TransactionType.SURVEY.toString() -> TransactionType.SURVEY
            else -> TransactionType.OTHER
        }
    }
}
