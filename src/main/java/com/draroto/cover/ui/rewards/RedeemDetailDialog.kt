/*
 * Shows the redemption confirmation for the reward currently selected in RewardsViewModel: its
 * image, value and description, the remaining balance, and where the reward will be delivered.
 * onCreateView starts observing the user profile to capture phone and e-mail. onResume builds all
 * text from the current reward and those captured fields, then logs a view event. onViewCreated
 * wires the confirm and dismiss buttons.
 */
package com.draroto.cover.ui.rewards

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.draroto.unefon.R
import app.contract.AppSettings
import com.draroto.cover.architecture.ui.extensions.addImage
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.text.NumberFormat
import java.util.Locale

/**
 * Confirmation dialog for the reward chosen in the shared view model, which the host activity
 * shares.
 */
class RedeemDetailDialog : DialogFragment() {
    /**
     * Both fields are filled by the profile observer and read only in onResume, and they stay
     * empty until a non-null profile arrives.
     */
    private var email: String = ""
    private var phone: String = ""
    private val viewModel: RewardsViewModel by sharedViewModel()
    private val profileStore: AppSettings by inject()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The observer is bound to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.getUserProfileData().observe(viewLifecycleOwner) {
            if (it != null) {
                // A missing or blank phone becomes a single space.
                phone = it.phone?.takeIf(String::isNotBlank) ?: " "
                email = it.email.toString()
            }
        }
        return inflater.inflate(R.layout.dialog_confirm_redeem, container, false)
    }

    override fun onResume() {
        super.onResume()
        val rewardProgressState = viewModel.getCurrentReward()

        // With no selected reward, nothing is filled in or tracked, and the scroll view keeps its
        // inflated visibility.
        if (rewardProgressState != null) {
            Glide.with(requireContext()).load(rewardProgressState.reward.imageUrl)
                .placeholder(R.drawable.reward_image_placeholder)
                .error(R.drawable.reward_image_placeholder)
                .into(requireView().findViewById<AppCompatImageView>(R.id.iv_detail_image))
            requireView().findViewById<ScrollView>(R.id.sv_redeem).isVisible = true
            // The format string receives two arguments: the reward value, grouped by locale and
            // bolded with a trailing line break, and the bold long description.
            // FROM_HTML_MODE_LEGACY turns these tags into styled spans.
            requireView().findViewById<AppCompatTextView>(R.id.tv_redeem_top).text = HtmlCompat.fromHtml(
                String.format(
                    getString(R.string.redeem_confirm_top_reformat),
                    "<b>${NumberFormat.getInstance().format(rewardProgressState.reward.value)}</b><br>",
                    "<b>${rewardProgressState.reward.longDescription}</b>"
                ), HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            // This runs after the text is set, passing the ic_points token and drawable with
            // inline_icon_size as both width and height.
            requireView().findViewById<AppCompatTextView>(R.id.tv_redeem_top).addImage(
                "[img src=ic_points/]",
                R.drawable.ic_points, resources.getDimensionPixelOffset(R.dimen.inline_icon_size),
                resources.getDimensionPixelOffset(R.dimen.inline_icon_size)
            )

            // The balance line comes first, followed by one delivery line chosen below; for
            // example, a pointsSurplus of 300 appears as 300 in the balance string.
            val stringBuilder = StringBuilder()
            stringBuilder.append(
                resources.getString(
                    R.string.redeem_confirm_balance,
                    NumberFormat.getInstance().format(rewardProgressState.pointsSurplus)
                )
            )

            // Rewards from the app itself or from redemption codes use the phone-number text, all others the e-mail text
            when {
                // Source and appName are both lowercased with the default locale before the
                // contains check, so an appName of Foo matches a source such as foo_app.
                rewardProgressState.reward.source.lowercase(Locale.getDefault())
                    .contains(profileStore.appName.lowercase(Locale.getDefault())) || rewardProgressState.reward.source.lowercase(
                    Locale.getDefault()
                ).contains(resources.getString(R.string.redeem_string_source_redemption_code)) -> {
                    stringBuilder.append(
                        getString(
                            R.string.redeem_confirm_bottom_app, profileStore.carrierName, phone
                        )
                    )
                }

                else -> {
                    stringBuilder.append(resources.getString(R.string.redeem_confirm_bottom_email, email))

                    // Only in the e-mail branch, a reward name that contains this resource text
                    // also gets the note, after a blank line.
                    if (rewardProgressState.reward.name.lowercase(Locale.getDefault())
                            .contains(resources.getString(R.string.reward_detail_amazon))
                    ) {
                        stringBuilder.append("\n\n")
                        stringBuilder.append(resources.getString(R.string.amazon_note))
                    }
                }
            }

            requireView().findViewById<MaterialTextView>(R.id.redeem_bottom_text).text =
                stringBuilder.toString()

            // The bottom text gets the same inline icon call as the top text.
            requireView().findViewById<MaterialTextView>(R.id.redeem_bottom_text).addImage(
                "[img src=ic_points/]",
                R.drawable.ic_points,
                resources.getDimensionPixelOffset(R.dimen.inline_icon_size),
                resources.getDimensionPixelOffset(R.dimen.inline_icon_size)
            )
            val type: String = rewardProgressState.reward.source
            val content: String = rewardProgressState.reward.name
            // Logs the detail view with the reward source and name as string parameters, plus a
            // map of numeric parameters.
            viewModel.trackEvent(
                "opt_redeem_modal",
                "view_reward_details",
                "reward_details",
                mapOf("reward_type" to type, "reward_title" to content),
                mapOf(
                    "reward_id" to rewardProgressState.reward.value,
                    "points_required" to rewardProgressState.reward.value
                )
            )
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Confirm only calls redeemSelectedReward and does not close the dialog here.
        requireView().findViewById<AppCompatButton>(R.id.btn_confirm_redeem).setOnClickListener {
            viewModel.redeemSelectedReward()
        }

        requireView().findViewById<MaterialButton>(R.id.btn_dismiss).setOnClickListener {
            // The dialog is dismissed first, then the close event is logged with no parameter
            // maps.
            dismiss()
            viewModel.trackEvent(
                "opt_redeem_modal",
                "close_reward_details",
                "reward_details"
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // AppDialogTheme is applied before super so that the dialog super builds uses it.
        setStyle(STYLE_NORMAL, R.style.AppDialogTheme)
        return super.onCreateDialog(savedInstanceState)
    }
}
