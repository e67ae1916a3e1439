/*
 * Lists rewarded-video partners, shows the user's video point total and plays a rewarded video
 * through IronSourceManager when a partner with videos left is tapped. onViewCreated binds the
 * layout, builds the adapter and observes the videos LiveData of VideosViewModel. Each non-null
 * payload creates the manager once per view, updates the points text and resubmits the partner
 * list. onResume asks for fresh videos on every return, and rewards reported by the manager are
 * recorded through EarnPointsViewModel. onDestroyView releases the manager, adapter and binding.
 */
package com.draroto.cover.architecture.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.analytics.events.EventTracker
import com.draroto.unefon.R
import app.balance2.VideosViewModel
import app.contract.AppSettings
import app.ui.binding.ListFooterBinding
import app.earnpoints.viewmodel.EarnPointsViewModel
import com.draroto.core.data.entities.RewardPartners
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.types.TransactionType
import com.draroto.cover.architecture.partners.IronSourceManager
import com.draroto.cover.architecture.ui.base.BaseFragment
import com.draroto.cover.architecture.ui.extensions.addImage
import com.draroto.cover.architecture.ui.helpers.ItemSpacingDecoration
import com.draroto.cover.architecture.ui.helpers.formatWithBoldSegments
import com.draroto.cover.architecture.ui.tabs.ChallengesAdapter
import com.draroto.cover.ui.util.BasicDialog
import com.draroto.cover.ui.util.BasicDialogData
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RewardsFragment: BaseFragment(R.layout.fragment_list_footer) {

    private val viewModel: VideosViewModel by viewModel<VideosViewModel>()
    private val rewardViewModel: EarnPointsViewModel by viewModel<EarnPointsViewModel>()
    private var binding: ListFooterBinding? = null
    private var partnersAdapter: ChallengesAdapter? = null
    private var ironSourceManager: IronSourceManager? = null
    private val analytics: EventTracker by inject()
    private val preferences3: SharedPreferenceHelper by inject()
    private val partnerConfig: AppSettings by inject()

    private fun handleVideoPartner(videoPartner: RewardPartners?) {
        // A null partner or a null, zero or negative remainingVideos takes the limit-dialog branch
        // instead of playing a video.
        if ((videoPartner?.remainingVideos ?: 0) > 0) {
            ironSourceManager?.showRewardedVideo()
        } else {
            val message = getString(R.string.earn_videos_pace_limit_message)
            val basicDialog = BasicDialog()
            basicDialog.arguments = bundleOf(
                "dialogData" to BasicDialogData(
                    R.string.title_info,
                    R.string.generic_ok,
                    message = message
                )
            )
            // Confirming writes false under "rewarded_video_limit_reached" before closing the
            // dialog.
            basicDialog.onConfirm = {
                preferences3.put("rewarded_video_limit_reached", false)
                basicDialog.dismiss()
            }
            basicDialog.show(
                requireActivity().supportFragmentManager,
                "video_over_limit"
            )
            // The event is logged each time the dialog is shown, whether or not the user confirms
            // it.
            analytics.trackOption("opt_video_limit", eventName = "video_limit")
        }
    }

    private fun initIronSourceManager(videoPartners: List<RewardPartners>, videoSpacing: Int) {
        // This guard means later payloads never rebuild the manager, so a changed videoSpacing in
        // a later emission is ignored until the view is recreated.
        if (ironSourceManager == null) {
            ironSourceManager = IronSourceManager(
                requireContext(),
                requireActivity(),
                rewardViewModel.getAuthUserId(),
                videoSpacing,
                preferences3,
                analytics,
                partnerConfig
            ).apply {
                // The callback's arguments arrive as amount, id, type and are reordered to match
                // recordTransactionWithId(id, type, amount).
                setPointsCallback { rewardAmount, transactionId, transactionType ->
                    rewardViewModel.recordTransactionWithId(transactionId, transactionType, rewardAmount)
                }
            }
            // Initialization runs only after the points callback is attached.
            ironSourceManager?.initializeIronSource()
        }
    }

    private fun setupAdapter() {
        partnersAdapter = ChallengesAdapter(
            transactionType = TransactionType.REWARDED,
            preferenceManager = preferences3,
            false
        ).apply {
            setOnItemClickListener { challenge ->
                if (isNetworkAvailable()) {
                    // The item's second element is cast with as?, so anything other than
                    // RewardPartners becomes null and shows the limit dialog.
                    handleVideoPartner(videoPartner = challenge.second as? RewardPartners)
                } else {
                    showSnackbar(message = getString(R.string.generic_offline_no_internet))
                }
            }
        }

        binding?.recyclerView?.apply {
            adapter = partnersAdapter
            addItemDecoration(
                ItemSpacingDecoration(bottomSpacing = 150)
            )
        }
    }

    /**
     * BaseFragment reads this property, and onResume and onViewCreated use it to reach the same
     * VideosViewModel.
     */
    override val messageSource: VideosViewModel get() = viewModel

    private fun showPoints(points: Int) {
        binding?.textView?.apply {
            // Parts of the string marked with "/bold" are shown in bold, then the placeholder
            // below is replaced by a square icon sized by banner_container.
            text = formatWithBoldSegments(
                str = getString(R.string.partner_total_points, points.toString()),
                delimiter = "/bold"
            )
            addImage(
                atText = "[img src=ic_points/]",
                imgSrc = R.drawable.ic_points,
                width = resources.getDimensionPixelOffset(R.dimen.banner_container),
                height = resources.getDimensionPixelOffset(R.dimen.banner_container),
            )
        }
    }

    private fun submitPartners(videoPartners: List<RewardPartners>) {
        partnersAdapter?.submitList(videoPartners)
        // Calling this after submitList forces a full rebind even when the new list equals the old
        // one.
        partnersAdapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // The manager is destroyed before its reference is dropped, and the adapter is detached
        // from the RecyclerView before the binding is cleared.
        ironSourceManager?.onDestroy()
        ironSourceManager = null
        partnersAdapter = null
        binding?.recyclerView?.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        messageSource.requestVideos()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ListFooterBinding.bind(requireView())
        setupAdapter()

        // Observing with viewLifecycleOwner stops updates after onDestroyView, when the binding
        // and adapter are null.
        messageSource.videos.observe(viewLifecycleOwner) { payload ->
            payload?.let {
                initIronSourceManager(payload.videoPartners, payload.videoSpacing)
                showPoints(payload.totalVideoPoints)
                submitPartners(payload.videoPartners)
            }
        }

        // The title is set only when the key exists; a null value under that key leaves the
        // TextView empty.
        arguments?.takeIf { it.containsKey("title") }?.let {
            binding?.secondTextView?.text = it.getString("title")
        }
    }
}
