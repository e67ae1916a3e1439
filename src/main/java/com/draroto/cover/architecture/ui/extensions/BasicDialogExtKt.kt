/*
 * Builds a single-button BasicDialog whose title, icon, button label, points and tracking strings
 * depend on the transaction type. Defaults are set first, the when branch overwrites some of them,
 * and the results are packed into a BasicDialogData stored in the dialog's arguments. Confirm and
 * dismiss callbacks are attached, and the same dialog is returned for chaining.
 */
package com.draroto.cover.architecture.ui.extensions

import androidx.core.os.bundleOf
import app.contract.AppSettings
import app.resid.DrawableRes
import app.resid.StringRes
import com.draroto.core.data.types.TransactionSource
import com.draroto.core.data.types.TransactionType
import com.draroto.cover.architecture.ui.dialog.DialogData
import com.draroto.cover.architecture.ui.helpers.TransactionMessages
import com.draroto.cover.ui.util.BasicDialog
import com.draroto.cover.ui.util.BasicDialogData

/**
 * Extension function for setting up a [BasicDialog] with a single button,
 * rendering different titles, icons, button labels and points based on the [type].
 * This function also accepts additional data in the form of [streakData], [pointsData]
 * and [dailyChallengeData].
*/
fun BasicDialog.setUpWithSingleButton(
    message: String,
    points: Int,
    type: TransactionType,
    isFromCoverActivity: Boolean,
    streakData: DialogData.StreakDialogData? = null,
    pointsData: DialogData.PointsDialogData? = null,
    dailyChallengeData: DialogData.DailyChallengeDialogData? = null,
    config: AppSettings,
    finished: () -> Unit
): BasicDialog {
    // -1 stays as the resource id whenever no branch assigns one, for example for types that reach
    // the empty else branch.
    var title = -1
    var icon = -1
    var buttonLabel = -1
    var _points = points
    var dialogType = type.toString()
    var challengeName = ""
    // Falls back to the API source name when pointsData or its source is null.
    val transactionSource = pointsData?.transactionSource?.toString() ?: TransactionSource.API.toString()

    when (type) {
        TransactionType.CHALLENGE -> {
            title = StringRes.challengeTitle
            icon = DrawableRes.challengeIcon
            buttonLabel = StringRes.challengeButtonLabel
            // With no dailyChallengeData, the nullable toString yields the text "null" for both
            // the type and the name.
            dialogType = dailyChallengeData?.transactionType.toString()
            challengeName = dailyChallengeData?.name.toString()
        }
        TransactionType.COVER_TBR -> {
            title = StringRes.challengeTitle
            icon = DrawableRes.challengeIcon
            buttonLabel = StringRes.claimLabel
            dialogType = TransactionType.COVER_TBR.toString()
            challengeName = TransactionType.COVER_TBR.toString()
        }
        TransactionType.DAILY_CHALLENGE -> {
            title = StringRes.dailyChallengeTitle
            icon = config.dailyChallengeIcon
            buttonLabel = StringRes.claimLabel
        }
        TransactionType.REDEMPTION,
        TransactionType.SURVEY,
        TransactionType.OFFER -> {
            // Without pointsData, title and icon keep their -1 defaults while the OK label is
            // still set.
            pointsData?.let {
                title = TransactionMessages.getTitleResId(it.transactionType)
                icon = TransactionMessages
                    .getSourceResId(it.transactionSource, it.transactionType,config)
            }
            buttonLabel = StringRes.okLabel
        }
        TransactionType.STREAK -> {
            title = StringRes.streakTitle
            icon = config.streakIcon
            buttonLabel = StringRes.okLabel
            // Streak dialogs ignore the points argument and show the streak's points, or 0 when
            // streakData is null.
            _points = streakData?.points ?: 0
            // An extras type rendered as "X" gives the dialog type "X streak".
            dialogType = streakData?.extrasTransactionType.toString() + " streak"
        }
        TransactionType.WELCOME -> {
            title = StringRes.welcomeTitle
            icon = config.welcomeIcon
            buttonLabel = StringRes.okLabel
        }
        else -> {}
    }

    val data = BasicDialogData(
        title,
        buttonLabel,
        _points,
        message = message,
        isFromCoverActivity = isFromCoverActivity,
        isSecondaryButtonClickable = false,
        buttonSecondaryLabel = null,
        icon = icon,
        transactionType = dialogType,
        transactionSource = transactionSource,
        challengeName = challengeName
    )


        // The dialog reads its content from this bundle under the key "dialogData".
        arguments =  bundleOf("dialogData" to data)


    // finished runs before dismiss, and only on confirm; a plain dismiss skips it.
    onConfirm = {
        finished()
        dismiss()
    }

    onDismiss = {
        dismiss()
    }


    return this
}
