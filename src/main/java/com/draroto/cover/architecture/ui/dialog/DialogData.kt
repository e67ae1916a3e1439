/*
 * Holds the data a dialog needs for each kind of alert as one sealed type with three variants.
 * Each variant's Factory.fromAlert copies the fields it needs from an Alert, so any variant can be
 * built from the same alert and later told apart with an exhaustive when.
 */
package com.draroto.cover.architecture.ui.dialog

import com.draroto.core.data.types.TransactionSource
import com.draroto.core.data.types.TransactionType
import com.draroto.cover.architecture.domain.model.Alert
import com.draroto.cover.architecture.ui.helpers.TransactionTypeMapper

sealed class DialogData {
    data class PointsDialogData(
        val transactionType: TransactionType,
        val amount: Int,
        val transactionSource: TransactionSource,
        val isRefund: Boolean,
    ) : DialogData() {

        companion object Factory {

            /**
             * Copies the alert's fields one to one; only refund is renamed to isRefund.
             */
            fun fromAlert(alert: Alert): PointsDialogData {
                return with(alert) {
                    PointsDialogData(
                        transactionType = transactionType,
                        amount = amount,
                        transactionSource = transactionSource,
                        isRefund = refund,
                    )
                }
            }
        }
    }

    data class DailyChallengeDialogData(
        val transactionType: TransactionType,
        val points: Int?,
        val description: String?,
        val name: String?,
    ) : DialogData() {

        companion object Factory {

            /**
             * points, description and name stay nullable, so a dialog built from this must cope
             * with any of them missing.
             */
            fun fromAlert(alert: Alert): DailyChallengeDialogData {
                return with(alert) {
                    DailyChallengeDialogData(
                        transactionType = transactionType,
                        points = points,
                        description = description,
                        name = name,
                    )
                }
            }
        }
    }

    data class StreakDialogData(
        val extrasTransactionType: TransactionType,
        val points: Int,
        val daysInRow: Int,
    ) : DialogData() {

        companion object Factory {

            fun fromAlert(alert: Alert): StreakDialogData {
                // The alert holds this type as a name; the mapper turns null or any name it does
                // not list into TransactionType.OTHER.
                val transactionType = TransactionTypeMapper.fromTypeName(alert.extrasTransactionType)

                return with(alert) {
                    // The alert's amount becomes points here, whereas DailyChallengeDialogData
                    // reads alert.points.
                    StreakDialogData(
                        extrasTransactionType = transactionType,
                        points = amount,
                        daysInRow = daysInRow,
                    )
                }
            }
        }
    }
}
