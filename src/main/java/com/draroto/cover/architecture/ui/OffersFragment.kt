/*
 * Shows the offer walls of several reward partners in a list and opens the one the user taps or
 * the one a deep link names. On each view creation, the partner managers are built with callbacks
 * that record earned points through EarnPointsViewModel. Adjoe is then initialized, any pending
 * deep link is handled, and the adapter is filled from the tabs argument. Taps and deep links both
 * go through openPartner. That method dispatches on PartnerType and then clears the parent
 * fragment's arguments. onDestroyView releases the nullable managers and empties the offers
 * container.
 */
package com.draroto.cover.architecture.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.analytics.events.EventTracker
import com.draroto.core.data.entities.PartnerType
import com.draroto.core.data.entities.RewardPartners
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.types.DeepLinkType
import com.draroto.core.data.types.TransactionType
import com.draroto.unefon.R
import com.draroto.cover.architecture.domain.model.HomeTab
import com.draroto.cover.architecture.partners.AdjoeManager
import com.draroto.cover.architecture.partners.FyberManager
import com.draroto.cover.architecture.partners.IronSourceManager
import com.draroto.cover.architecture.partners.TapjoyManager
import com.draroto.cover.architecture.ui.base.BaseFragment
import com.draroto.cover.architecture.ui.extensions.viewLifecycleLazy
import com.draroto.cover.architecture.ui.helpers.ItemSpacingDecoration
import com.draroto.cover.architecture.ui.tabs.ChallengesAdapter
import app.balance2.OfferRewardPartners
import com.draroto.cover.databinding.OffersFragmentBinding
import app.earnpoints.viewmodel.EarnPointsViewModel
import app.contract.AppSettings
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class OffersFragment : BaseFragment(R.layout.offers_fragment) {

    /**
     * Supplies the offer partner list for the tabs and takes the no-connection message through its
     * messages value.
     */
    override val messageSource: OfferRewardPartners by viewModel()

    private val earnPointsViewModel: EarnPointsViewModel by viewModel()

    private val eventTracker: EventTracker by inject()

    private val sharedPreferenceHelper: SharedPreferenceHelper by inject()

    private val appSettings: AppSettings by inject()

    /**
     * Read once from the "tabs" argument; when there are no arguments or no such entry it is an
     * empty list, so the list shows no partners.
     */
    private val tabs: List<HomeTab> by lazy {
        arguments?.getParcelableArrayList<HomeTab>("tabs") ?: emptyList()
    }

    lateinit var adapter: ChallengesAdapter

    private val viewBinding by viewLifecycleLazy { OffersFragmentBinding.bind(requireView()) }

    /**
     * Assigned in setupPartners, so a FYBER selection made before onViewCreated would hit an
     * uninitialized property.
     */
    private lateinit var fyberManager: FyberManager

    private var ironSourceManager: IronSourceManager? = null

    /**
     * Stays null when no user id is stored, and the TAPJOY branch of openPartner then does
     * nothing.
     */
    private var tapjoyManager: TapjoyManager? = null

    // Opens the partner named by the parent fragment's deep link, if any
    private fun handleDeepLink() {
        lifecycleScope.launch {
            // The value is compared with the lowercased name of each DeepLinkType. A value that
            // matches none of them opens nothing.
            val openPartner = (parentFragment as HomeFragment).getOpenPartner() ?: return@launch
            if (openPartner == DeepLinkType.FYBER.toString().lowercase()) {
                openPartner(PartnerType.FYBER)
            } else if (openPartner == DeepLinkType.TAPJOY.toString().lowercase()) {
                openPartner(PartnerType.TAPJOY)
            } else if (openPartner == DeepLinkType.IRONSOURCE.toString().lowercase()) {
                openPartner(PartnerType.IRONSOURCE)
            } else if (openPartner == DeepLinkType.PLAYTIME.toString().lowercase()) {
                openPartner(PartnerType.PLAYTIME)
            }
        }
    }

    private fun setupPartners() {
        // Every Fyber payout is recorded as an OFFER transaction. The user profile is fetched
        // asynchronously, and the manager is configured with it before prepareRequester runs.
        fyberManager = FyberManager(requireContext(), requireActivity(), eventTracker, appSettings) { points, latestTransactionId ->
            earnPointsViewModel.recordTransaction(TransactionType.OFFER, points, latestTransactionId)
        }.also {
            earnPointsViewModel.fetchUserProfile { userProfile ->
                it.configureUserProfile(userProfile)
                it.prepareRequester()
            }
        }

        ironSourceManager = IronSourceManager(requireContext(), requireActivity(), earnPointsViewModel.getAuthUserId(), 0, sharedPreferenceHelper, eventTracker, appSettings).also {
            // The transaction type comes from the IronSource callback rather than being fixed to
            // OFFER.
            it.setPointsCallback { points, transactionId, transactionType ->
                earnPointsViewModel.recordTransaction(
                    transactionType,
                    points,
                    transactionId
                )
            }
        }
        // Runs after the points callback is set, so rewards reported during initialization have a
        // receiver.
        ironSourceManager?.initializeIronSource()
        // Tapjoy needs the stored user id. Adjoe below falls back to an empty string instead.
        sharedPreferenceHelper.get("auth_info_user_id_key", null)?.let {
            // Initialize Tapjoy in your Activity/Fragment
            tapjoyManager = TapjoyManager(requireContext(), it, requireActivity(), eventTracker, appSettings) { points, placementId, transactionType ->
                earnPointsViewModel.recordTransaction(
                    transactionType,
                    points,
                    placementId
                )
            }
            tapjoyManager?.initTapjoy()
        }
    }

    private fun setupAdapter(offerPartners: List<RewardPartners>) {
        // A new decoration is added each time the view is created.
        viewBinding.offersRecyclerView.addItemDecoration(ItemSpacingDecoration(150))
        adapter =
            ChallengesAdapter(TransactionType.OFFER, sharedPreferenceHelper, shouldUpdateRewards = false).also {
                it.setOnItemClickListener { selection ->
                    if (isNetworkAvailable()) {
                        // The second element of the clicked pair is cast to RewardPartners.
                        // Because the tap is not from a deep link, isFromDeeplink is false.
                        openPartner((selection.second as RewardPartners).partnerType, isFromDeeplink = false)
                    } else {
                        messageSource.messages.value = getString(R.string.no_internet_connection)
                    }
                }
            }
        viewBinding.offersRecyclerView.adapter = adapter
        adapter.submitList(offerPartners)
    }

    /**
     * The default of true lets handleDeepLink omit the flag.
     */
    private fun openPartner(partner: PartnerType, isFromDeeplink: Boolean = true) {
        when (partner) {
            PartnerType.FYBER -> fyberManager.showOfferWall(isFromDeeplink)
            PartnerType.TAPJOY -> tapjoyManager?.showOffers(isFromDeeplink)
            PartnerType.IRONSOURCE -> ironSourceManager?.showOfferwall(isFromDeeplink)
            PartnerType.PLAYTIME -> AdjoeManager
                .showOfferwall(requireContext(), requireActivity(), eventTracker, isFromDeeplink)
            else -> {}
        }
        // Runs after every partner type, including those the when ignores.
        parentFragment?.arguments?.clear()
    }

    override fun onDestroyView() {
        // Cleared here so that a recreated view builds fresh managers in setupPartners.
        tapjoyManager = null
        ironSourceManager?.onDestroy()
        ironSourceManager = null
        // Must run before super.onDestroyView, while requireView still returns the view.
        requireView().findViewById<ViewGroup>(R.id.offersContainer).removeAllViews()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds fyberManager before handleDeepLink can dispatch to it.
        setupPartners()
        viewBinding.offersIndicatorLabel.text =
            getString(R.string.earn_points_offer).lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase() }
        AdjoeManager.initialize(sharedPreferenceHelper.get("auth_info_user_id_key", ""), requireContext(), eventTracker, appSettings)
        handleDeepLink()
        // Called after handleDeepLink, whose coroutine may open a partner offer wall while the
        // list is being filled.
        setupAdapter(messageSource.getOfferPartners(tabs))
    }
}
