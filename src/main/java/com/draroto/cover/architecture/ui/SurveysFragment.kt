/*
 * Lists survey partners and opens a partner's survey either from a tap in that list or from a
 * partner id supplied by the parent HomeFragment. setupPartners creates three partner managers and
 * keeps them in nullable fields. onDestroyView clears them and onViewCreated rebuilds them when
 * they are missing. Both entry points go through callPartner, which runs in lifecycleScope and
 * hands off to the manager matching the PartnerType. The Pollfish and TapResearch reward callbacks
 * record SURVEY transactions through surveysViewModel.recordTransactionWithId.
 */
package com.draroto.cover.architecture.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import com.draroto.core.data.entities.PartnerType
import com.draroto.core.data.entities.RewardPartners
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.types.DeepLinkType
import com.draroto.core.data.types.TransactionType
import com.draroto.unefon.R
import com.draroto.cover.architecture.partners.PollfishManager
import com.draroto.cover.architecture.partners.TapResearchManager
import com.draroto.cover.architecture.partners.TheoremReachManager
import com.draroto.cover.architecture.ui.base.BaseFragment
import com.draroto.cover.architecture.ui.extensions.getHomeTabs
import com.draroto.cover.architecture.ui.extensions.viewLifecycleLazy
import com.draroto.cover.architecture.ui.helpers.ItemSpacingDecoration
import com.draroto.cover.architecture.ui.tabs.ChallengesAdapter
import com.draroto.cover.databinding.SurveysFragmentBinding
import app.earnpoints.viewmodel.EarnPointsViewModel
import app.balance2.SurveyRewardPartners
import app.contract.AppSettings
import app.analytics.events.EventTracker
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

class SurveysFragment : BaseFragment(R.layout.surveys_fragment) {

    private val partnersViewModel: SurveyRewardPartners by viewModel()
    private val surveysViewModel: EarnPointsViewModel by viewModel()
    private val preferenceHelper: SharedPreferenceHelper by inject()
    private val surveyRepository: EventTracker by inject()
    private val analyticsTracker: AppSettings by inject()

    private var pollfishManager: PollfishManager? = null
    private var tapResearchManager: TapResearchManager? = null
    private var theoremReachManager: TheoremReachManager? = null

    private lateinit var adapter: ChallengesAdapter

    private val viewBinding by viewLifecycleLazy { SurveysFragmentBinding.bind(requireView()) }

    /**
     * Exposes partnersViewModel as the message holder; the offline click handler posts its text
     * through messageSource.messages.
     */
    override val messageSource get() = partnersViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Managers are built in onCreate and rebuilt in onViewCreated after onDestroyView clears
        // them, so they need requireActivity() and requireContext() to be available here.
        setupPartners()
    }

    override fun onDestroyView() {
        pollfishManager = null
        tapResearchManager = null
        theoremReachManager = null

        // requireView still returns the view here because super.onDestroyView has not run yet;
        // this removes all children of surveys_container.
        requireView().findViewById<FrameLayout>(R.id.surveys_container).removeAllViews()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only pollfishManager is checked, which works because setupPartners assigns all three
        // managers together and onDestroyView clears all three together.
        if (pollfishManager == null) setupPartners()

        // The cast throws if this fragment is not hosted inside a HomeFragment. A null partner id
        // skips deep-link handling.
        val partner = (parentFragment as HomeFragment).getOpenPartner()
        partner?.let {
            when {
                // Each branch compares the incoming value with the lowercased DeepLinkType string,
                // and the comparison is case-sensitive. A value that matches no branch opens
                // nothing.
                it == DeepLinkType.POLLFISH.toString().lowercase() -> callPartner(PartnerType.POLLFISH, true)
                it == DeepLinkType.TAP_RESEARCH.toString().lowercase() -> callPartner(PartnerType.TAPRESEARCH, true)
                it == DeepLinkType.THEOREM_REACH.toString().lowercase() -> callPartner(
                    PartnerType.THEOREM_REACH,
                    true
                )
            }
        }

        // Lowercases the whole string and then titlecases only the first character, so "SURVEY
        // LIST" would become "Survey list".
        viewBinding.surveysIndicatorLabel.text =
            getString(R.string.earn_points_survey).lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase() }

        setupAdapter(partnersViewModel.getSurveyPartners(arguments.getHomeTabs()))
    }

    private fun callPartner(partner: PartnerType, isFromDeeplink: Boolean) {
        // The coroutine is tied to the fragment lifecycle, so a pending deep-link delay is
        // cancelled if the fragment is destroyed. The null-safe calls below do nothing when a
        // manager has been cleared.
        lifecycleScope.launch {
            if (isFromDeeplink)
                // Only deep-link launches wait the 2000 ms; list taps open the survey immediately.
                delay(2000)

            when (partner) {
                PartnerType.POLLFISH -> {
                    pollfishManager?.showSurvey(isFromDeeplink)
                }
                PartnerType.TAPRESEARCH -> {
                    tapResearchManager?.checkSurveyWall(isFromDeeplink)
                }
                PartnerType.THEOREM_REACH -> {
                    theoremReachManager?.showSurvey(isFromDeeplink)
                }
                else -> {}
            }
        }
    }

    private fun setupPartners() {
        // The Pollfish reward lambda and the TapResearch one below both record the transaction
        // under the id they are given, with type SURVEY.
        pollfishManager = PollfishManager(
            requireContext(),
            requireActivity(),
            surveysViewModel.getAuthUserId(),
            preferenceHelper,
            surveyRepository,
            analyticsTracker,
            {
                // marks the Pollfish demographic survey as done
                preferenceHelper.put("pollfish_demographic_done", true)
            },
            rewardUser = { reward, transactionId ->
                surveysViewModel.recordTransactionWithId(
                    transactionId,
                    TransactionType.SURVEY,
                    reward,
                )
            }
        )
        pollfishManager?.initialize()

        tapResearchManager = TapResearchManager(
            requireContext(),
            requireActivity(),
            surveysViewModel.getAuthUserId(),
            surveyRepository,
            analyticsTracker,
            rewardUser = { reward, transactionIdentifier ->
                surveysViewModel.recordTransactionWithId(
                    transactionIdentifier,
                    TransactionType.SURVEY,
                    reward
                )
            })
        tapResearchManager?.initTapResearch()

        // Unlike the other two managers, this one receives the fragment itself and no reward
        // callback.
        theoremReachManager = TheoremReachManager(
            requireContext(),
            this,
            requireActivity(),
            surveysViewModel.getAuthUserId(),
            surveyRepository,
            analyticsTracker
        )
        theoremReachManager?.initialize()
    }

    private fun setupAdapter(list: List<RewardPartners>) {
        // setupAdapter runs once for each new view, so each fresh RecyclerView gets a single
        // spacing decoration.
        viewBinding.surveysRecyclerView.addItemDecoration(ItemSpacingDecoration(150))

        adapter = ChallengesAdapter(TransactionType.SURVEY, preferenceHelper, false)
        adapter.setOnItemClickListener { selection ->
            if (isNetworkAvailable())
                // The clicked pair's second element must be a RewardPartners, otherwise this cast
                // throws. When the network is unavailable, no partner is called and the
                // no-connection text is posted instead.
                callPartner((selection.second as RewardPartners).partnerType, false)
            else messageSource.messages.value = getString(R.string.no_internet_connection)
        }

        viewBinding.surveysRecyclerView.adapter = adapter

        adapter.submitList(list)
    }
}
