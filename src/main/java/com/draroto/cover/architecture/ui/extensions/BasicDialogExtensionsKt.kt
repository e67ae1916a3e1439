/*
 * Builds a single-button BasicDialog for a points transaction. The when on type picks the title,
 * icon and button label resources, and for some types also the points, type text and challenge
 * name. The results go into one BasicDialogData in the fragment arguments, and the confirm and
 * dismiss callbacks are set. Only the branch for the given type reads its optional data object.
 */
package com.draroto.cover.architecture.ui.extensions

import androidx.core.os.bundleOf
import app.contract.AppSettings
import com.draroto.core.data.types.TransactionSource
import com.draroto.core.data.types.TransactionType
import com.draroto.cover.architecture.ui.dialog.DialogData.DailyChallengeDialogData
import com.draroto.cover.architecture.ui.dialog.DialogData.PointsDialogData
import com.draroto.cover.architecture.ui.dialog.DialogData.StreakDialogData
import com.draroto.cover.architecture.ui.helpers.TransactionMessages
import com.draroto.cover.ui.util.BasicDialog
import com.draroto.cover.ui.util.BasicDialogData

fun BasicDialog.setUpWithSingleButtonDuplicate(message: String,
    points: Int,
    type: TransactionType,
    isFromCoverActivity: Boolean,
    streakDialogData: StreakDialogData? = null,
    pointsDialogData: PointsDialogData? = null,
    dailyChallengeDialogData: DailyChallengeDialogData? = null,
    config: AppSettings,
    finished: () -> Unit): BasicDialog {
    // -1 stays as the title, icon and label for types the when does not handle. Title and icon
    // also stay -1 for OFFER, SURVEY and REDEMPTION when pointsDialogData is null.
    var dialogTitle :Int? = -1
    var dialogIcon :Int? = -1
    var dialogButtonLabel = -1
    var dialogPoints:Int? = points
    var dialogType = type.toString()
    // Falls back to TransactionSource.API when pointsDialogData or its source is null. Every type
    // uses this source, not only the branches that read pointsDialogData.
    val dialogSource = pointsDialogData?.transactionSource?:TransactionSource.API
    var dialogChallengeName = ""

    when(type){
        TransactionType.OFFER,TransactionType.SURVEY,TransactionType.REDEMPTION->{
            pointsDialogData?.let {
                dialogTitle=  TransactionMessages.getTitleResId(it.transactionType)
                dialogIcon = TransactionMessages.getSourceResId(it.transactionSource,it.transactionType,config)
            }
            dialogButtonLabel = com.draroto.unefon.R.string.ok_caps

        }
        TransactionType.WELCOME->{
            dialogTitle = com.draroto.unefon.R.string.it_s_your_lucky_day
            dialogIcon = config.welcomeIcon
            dialogButtonLabel =  com.draroto.unefon.R.string.ok_caps
        }
        TransactionType.DAILY_CHALLENGE->{
            dialogTitle = com.draroto.unefon.R.string.challenge_complete
            dialogIcon = config.dailyChallengeIcon
            dialogButtonLabel =  com.draroto.unefon.R.string.ok }
        TransactionType.STREAK->{
            dialogTitle = com.draroto.unefon.R.string.streak_title
            dialogIcon = config.streakIcon
            dialogButtonLabel =  com.draroto.unefon.R.string.ok_caps
            // Only STREAK replaces the points argument, and a null streakDialogData gives 0. The
            // type text is built by string templating, e.g. an extrasTransactionType of SURVEY
            // gives "SURVEY streak", and missing data gives "null streak".
            dialogPoints = streakDialogData?.points ?: 0
            dialogType = "${streakDialogData?.extrasTransactionType} streak" }
        TransactionType.COVER_TBR->{
            dialogTitle = com.draroto.unefon.R.string.challenge_you_earned_points
            dialogIcon = com.draroto.unefon.R.drawable.ic_award_large

            dialogButtonLabel =  com.draroto.unefon.R.string.ok
            dialogType = TransactionType.COVER_TBR.toString()
            dialogChallengeName = TransactionType.COVER_TBR.toString()
        }
        TransactionType.CHALLENGE->{ dialogTitle = com.draroto.unefon.R.string.challenge_you_earned_points
            dialogIcon = com.draroto.unefon.R.drawable.ic_award_large
            dialogButtonLabel =  com.draroto.unefon.R.string.claim_points
            // toString() on a null receiver returns "null" in Kotlin, so without
            // dailyChallengeDialogData both the type and the challenge name become that text.
            dialogType = dailyChallengeDialogData?.transactionType.toString()
            dialogChallengeName = dailyChallengeDialogData?.name.toString()
        }
        else -> {}
    }


    val data = BasicDialogData(
        isSecondaryButtonClickable = false,
        title = dialogTitle,
        buttonLabel = dialogButtonLabel,
        points = dialogPoints,
        message = message,
        isFromCoverActivity = isFromCoverActivity,
        icon = dialogIcon,
        transactionType = dialogType.toString() ,
        transactionSource = dialogSource.toString(),
        challengeName = dialogChallengeName
    )
    // The whole dialog state travels in the arguments under the "dialogData" key, which must match
    // wherever the dialog reads it back.
    arguments = bundleOf("dialogData" to data)
    // finished runs only on confirm, before dismissing; closing through onDismiss skips it.
    onConfirm = {
        finished.invoke()
        dismiss()
    }
    onDismiss = {
        dismiss()
    }
    return this
}
