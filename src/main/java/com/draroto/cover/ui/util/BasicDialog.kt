/*
 * Shows a non-cancelable Material alert dialog whose content comes from a data model in the
 * navigation arguments, and reports a points claim or reclaim to analytics when its main button is
 * tapped. onCreateDialog inflates the layout, fills and reveals each optional view only when its
 * model field is non-null, and wires both buttons to the onConfirm and onDismiss callbacks.
 * setMessage, setPoints and markRewardSeen change that same model, so they affect the views only
 * if called before onCreateDialog reads it. onResume adds confetti and a vibration when the screen
 * is on and the dialog was opened from the cover activity, and dismissing the dialog clears both
 * callbacks.
 */
package com.draroto.cover.ui.util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import app.analytics.events.EventTracker
import app.cover.device.DeviceInfo
import app.core.TimeFormatter
import app.resid.ColorRes
import app.resid.DimenRes
import app.resid.DrawableRes
import app.resid.LayoutIds
import app.resid.StringRes
import app.resid.ViewIds
import com.draroto.core.data.types.TransactionType
import com.draroto.cover.architecture.ui.extensions.addImage
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import java.text.NumberFormat
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import org.koin.android.ext.android.inject

/**
 * Dialog fragment whose views are populated once, in onCreateDialog, from navArgs.data; later
 * changes to that model are not pushed to the views.
 */
class BasicDialog : DialogFragment() {
    private val navArgs: BasicDialogArgs by navArgs()
    /**
     * Both dependencies are resolved lazily through Koin on first use.
     */
    private val analytics: EventTracker by inject()
    private val service: DeviceInfo by inject()
    /**
     * Runs after the analytics event when the main button is tapped; set back to null on dismiss
     * and by clearViewCache.
     */
    var onConfirm: (() -> Unit)? = null
    /**
     * Shares its name with the onDismiss override but is a separate property, invoked only by the
     * secondary button before it dismisses.
     */
    var onDismiss: (() -> Unit)? = null

    /**
     * Shows the last character only; for "12" the view gets "2", and an empty string leaves the
     * view empty.
     */
    private fun setLastDigit(textView: TextView, text: String) {
        textView.text = text.takeLast(1)
    }

    /**
     * Shows the first character only; for "12" the view gets "1".
     */
    private fun setFirstDigit(textView: TextView, text: String) {
        textView.text = text.take(1)
    }

    /**
     * Chooses the event by comparing the type with the REDEMPTION constant's string form; a null
     * type falls to the claim branch, where nulls become empty strings, -1 points and false.
     */
    private fun dispatchClaim(
        transactionType: String?,
        transactionSource: String?,
        challengeName: String?,
        points: Int?,
        isFromCover: Boolean?
    ) {
        if (transactionType == TransactionType.REDEMPTION.toString()) {
            trackReclaimPoints()
        } else {
            trackClaimPoints(
                transactionType = transactionType.orEmpty(),
                transactionSource = transactionSource.orEmpty(),
                challengeName = challengeName.orEmpty(),
                points = points ?: -1,
                isFromCover = isFromCover ?: false
            )
        }
    }

    private fun trackClaimPoints(
        transactionType: String,
        transactionSource: String,
        challengeName: String,
        points: Int,
        isFromCover: Boolean
    ) {
        // -1 is the value dispatchClaim puts in for missing points, so in that case no points
        // metadata is sent.
        val pointsMetadata = if (points != -1) mapOf("points" to points) else emptyMap()
        // When both type and source are empty, for example both null in the model, no claim event
        // is sent at all.
        if (transactionType.isNotEmpty() || transactionSource.isNotEmpty()) {
            analytics.trackOption(
                "opt_claim_points",
                mapOf(
                    "transaction_type" to transactionType,
                    "transaction_source" to transactionSource,
                    "challenge_name" to challengeName,
                    "tapped_from" to if (isFromCover) "cover" else "home"
                ),
                pointsMetadata,
                "claim_points",
                "home",
                "claim_points"
            )
        }
    }

    /**
     * The reclaim event carries no transaction attributes or points.
     */
    private fun trackReclaimPoints() {
        analytics.trackOption(
            "opt_reclaim_points",
            eventName = "reclaim_points",
            item_value = "home",
            subOption = "reclaim_points"
        )
    }

    private fun showConfetti() {
        // let is used without a safe call, so the null check inside covers a dialog that is not
        // yet created or a layout without the confetti view.
        dialog?.findViewById<KonfettiView>(ViewIds.viewKonfetti).let { view ->
            if (view != null) {
                view.visibility = View.VISIBLE
                // Particles fly in every direction from a point at the horizontal centre and one
                // third down the view, 200 in a single burst, each fading out within 2000 ms.
                view.build()
                    .addColors(
                        ContextCompat.getColor(requireContext(), ColorRes.confettiPrimary),
                        ContextCompat.getColor(requireContext(), ColorRes.confettiSecondary),
                        ContextCompat.getColor(requireContext(), ColorRes.confettiTertiary)
                    )
                    .setDirection(0.0, 359.0)
                    .setSpeed(2f, 10f)
                    .setFadeOutEnabled(true)
                    .setTimeToLive(2000L)
                    .addShapes(Shape.Square, Shape.Circle)
                    .addSizes(Size(12), Size(16, 6f))
                    .setPosition(view.x + view.width / 2, view.y + view.height / 3)
                    .burst(200)
            }
        }

        // Runs even when no confetti view was found.
        service.vibrate()
    }

    fun setMessage(message: String) {
        navArgs.data.message = message
    }

    fun setPoints(points: Int) {
        navArgs.data.points = points
    }

    /**
     * Setting this flag hides the main button, but only if it happens before onCreateDialog reads
     * the model.
     */
    fun markRewardSeen() =
        navArgs.data.run { isUndismissableDialog = true }

    /**
     * The views are looked up with findViewById each time, so no view cache is held; the
     * callbacks are released as a dismiss does.
     */
    fun clearViewCache() {
        onConfirm = null
        onDismiss = null
    }

    /**
     * Clearing the callbacks here means each button dismiss ends with both of them null, so the
     * fragment no longer holds them.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onConfirm = null
        onDismiss = null
    }

    /**
     * Runs on every resume, so the confetti and vibration repeat each time the fragment comes back
     * while both conditions hold.
     */
    override fun onResume() {
        super.onResume()
        val pm = requireActivity().getSystemService(Context.POWER_SERVICE) as PowerManager
        val isScreenOn = pm.isInteractive
        // Comparing with true treats a null flag as false.
        if (isScreenOn && navArgs.data.isFromCoverActivity == true) {
            showConfetti()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Making both the fragment and the dialog non-cancelable blocks dismissing with back or an
        // outside touch, so the dialog can only be closed by its buttons.
        isCancelable = false
        val dialog: Dialog = MaterialAlertDialogBuilder(requireContext()).run {
            val view = LayoutInflater.from(this.context).inflate(
                LayoutIds.dialog_basic, null
            )
            this.setView(view)
            create()
        }.also {
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
            // Showing the dialog here runs its setup, so the inflated custom view is attached
            // before the findViewById lookups below.
            it.show()
        }

        // Views for null fields are left as the layout declares them.
        navArgs.let { args ->
            args.data.also { model ->
                model.icon?.let { icon ->
                    dialog.findViewById<ImageView>(ViewIds.basicDialogIconImage)
                        .setImageResource(icon)
                        .also {
                            dialog.findViewById<ImageView>(ViewIds.basicDialogIconImage).isVisible = true
                        }
                }
                // The title is a string resource id resolved with getString, while message and
                // subMessage are set as plain text. The also block runs on the string before it is
                // assigned and reveals the label.
                model.title?.let { title ->
                    dialog.findViewById<MaterialTextView>(ViewIds.basicDialogTitleLabel)
                        .text = getString(title)
                        .also {
                            dialog.findViewById<MaterialTextView>(ViewIds.basicDialogTitleLabel).isVisible = true
                        }
                }
                // Unlike the other fields, the message label's visibility is left unchanged.
                model.message?.let { message ->
                    dialog.findViewById<MaterialTextView>(ViewIds.basicDialogMessageLabel)
                        .text = message
                }
                model.subMessage?.let { message ->
                    dialog.findViewById<MaterialTextView>(ViewIds.bottomSubMessage)
                        .text = message
                        .also {
                            dialog.findViewById<MaterialTextView>(ViewIds.bottomSubMessage).isVisible = true
                        }
                }
                // NumberFormat uses the default locale's grouping, so 1500 shows as "1,500" in a
                // US locale before being placed into the pointsAmount string.
                model.points?.let { points ->
                    dialog.findViewById<MaterialButton>(ViewIds.basicDialogPointsLabel)
                        .text = getString(StringRes.pointsAmount, NumberFormat.getInstance().format(points))
                    // The placeholder is replaced by the icon only after the text has been set
                    dialog.findViewById<MaterialButton>(ViewIds.basicDialogPointsLabel).addImage(
                        atText = "[img src=ic_points/]",
                        imgSrc = DrawableRes.ic_points,
                        width = resources.getDimensionPixelOffset(DimenRes.pointsIconSize),
                        height = resources.getDimensionPixelOffset(DimenRes.pointsIconSize)
                    )
                    dialog.findViewById<MaterialButton>(ViewIds.basicDialogPointsLabel).isVisible = true
                    this.isCancelable = false
                }
                // The same timeLeft value is given to both formatters, one for the hours digits
                // and one for the minutes digits.
                model.timeLeft?.let { hours ->
                    dialog.findViewById<ConstraintLayout>(ViewIds.timeLeftComponent).isVisible = true

                    val timeLeft = hours
                    val timeLeftHours = TimeFormatter.formatHours(timeLeft)
                    val timeLeftMinutes = TimeFormatter.formatMinutes(timeLeft)

                    // Slot "One" gets the last character and slot "Two" the first, so an hours
                    // string of "12" shows "2" in timeHourOne and "1" in timeHourTwo.
                    setLastDigit(dialog.findViewById(ViewIds.timeHourOne), timeLeftHours)
                    setFirstDigit(dialog.findViewById(ViewIds.timeHourTwo), timeLeftHours)
                    setLastDigit(dialog.findViewById(ViewIds.timeMinuteOne), timeLeftMinutes)
                    setFirstDigit(dialog.findViewById(ViewIds.timeMinuteTwo), timeLeftMinutes)

                    this.isCancelable = false
                }
                model.buttonSecondaryLabel?.let { buttonLabel ->
                    dialog.findViewById<MaterialTextView>(ViewIds.basicDialogSecondaryButton)
                        .text = buttonLabel
                        .also {
                            dialog.findViewById<MaterialTextView>(ViewIds.basicDialogSecondaryButton).isVisible = true
                            // The label is shown even when isSecondaryButtonClickable leaves the
                            // button disabled.
                            dialog.findViewById<MaterialTextView>(ViewIds.basicDialogSecondaryButton).isEnabled =
                                model.isSecondaryButtonClickable
                        }
                }

                // Only true hides the main button; false or null leaves it as laid out.
                model.isUndismissableDialog?.let {
                    if (it) {
                        dialog.findViewById<MaterialButton>(ViewIds.basicDialogButton).isVisible = false
                    }
                }

                // buttonColor is a color resource id, and it replaces the button's whole
                // background tint with one colour.
                val color = ContextCompat.getColor(dialog.context, model.buttonColor)
                ViewCompat.setBackgroundTintList(
                    dialog.findViewById<MaterialButton>(ViewIds.basicDialogButton),
                    ColorStateList.valueOf(color)
                )
                dialog.findViewById<MaterialButton>(ViewIds.basicDialogButton).setText(model.buttonLabel)
                // The analytics event is sent before onConfirm runs, and the dialog closes unless
                // disableButtonAction is true; a null value still closes it.
                dialog.findViewById<MaterialButton>(ViewIds.basicDialogButton)
                    .setOnClickListener {
                        with(model) {
                            dispatchClaim(
                                transactionType,
                                transactionSource,
                                challengeName,
                                points,
                                isFromCoverActivity
                            )
                        }
                        onConfirm?.invoke()
                        if (model.disableButtonAction != true) dialog.dismiss()
                    }
                // The listener is attached even when there is no secondary label. This path sends
                // no analytics and always dismisses.
                dialog.findViewById<MaterialTextView>(ViewIds.basicDialogSecondaryButton)
                    .setOnClickListener {
                        onDismiss?.invoke()
                        dialog.dismiss()
                    }
            }
        }
        // For cover-launched dialogs the status and navigation bars are hidden in sticky immersive
        // mode, with the layout kept stable as they hide.
        if (navArgs.data.isFromCoverActivity == true) {
            dialog.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LOW_PROFILE or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
        return dialog
    }
}
