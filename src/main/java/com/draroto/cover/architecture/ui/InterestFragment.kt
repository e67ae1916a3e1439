/*
 * Shows a selectable list of interests, switches a progress indicator and a floating action
 * button, and navigates onward from that button. onViewCreated binds the layout, observes the view
 * model's interest responses and selection count, builds the adapter and asks for cached
 * interests. listObserver passes loaded data to the adapter. Clicks in the adapter and the view
 * model's count both update currentInterestCount and fabVisible, which decide whether the button
 * shows. The scroll listener reads fabVisible. The binding exists only between onViewCreated and
 * onDestroyView, so every view access is null-safe.
 */
package com.draroto.cover.architecture.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.core.DrarotoLogger as AppLogger
import app.resid.LayoutIds
import app.ui.binding.FabListBinding
import app.domain.interactor.InterestsUseCase
import app.balance2.InterestViewModel
import app.contract.AppSettings as InterestStore
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.types.TransactionType
import com.draroto.cover.architecture.domain.model.Interest2 as Interest
import com.draroto.cover.architecture.ui.tabs.ChallengesAdapter
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class InterestFragment : Fragment(LayoutIds.fragmentInterest) {

    /**
     * Set in onViewCreated and cleared in onDestroyView, so no reference to the view outlives it.
     */
    private var binding: FabListBinding? = null
    private val viewModel: InterestViewModel by viewModel()
    private lateinit var adapter: ChallengesAdapter
    private val sharedPreferenceHelper: SharedPreferenceHelper by inject()
    private val interestStore: InterestStore by inject()
    /**
     * Records that the three-item threshold was reached, so that scrolling up brings the button
     * back only in that case.
     */
    private var fabVisible = false
    /**
     * Clicks change it by one each, and each count value from the view model overwrites it.
     */
    private var currentInterestCount = 0


    private val listObserver = object : Observer<StoreResponse<List<Interest>>?> {
        override fun onChanged(response: StoreResponse<List<Interest>>?) {
            // Only Loading, Data and Error change the UI; a null response or any other response
            // kind falls through to the empty branch.
            when (response) {

                is StoreResponse.Loading -> {
                    binding?.progressIndicator?.visibility = View.VISIBLE
                }

                is StoreResponse.Data -> {
                    binding?.progressIndicator?.visibility = View.GONE
                    submitList(response.value)
                }

                is StoreResponse.Error -> {
                    binding?.progressIndicator?.visibility = View.GONE
                }
                else -> {}
            }
        }
    }

    private fun setupRecycler() {
        AppLogger.debug("InterestFragment - updateRecycler : list is updating.")
        adapter = ChallengesAdapter(TransactionType.INTEREST, sharedPreferenceHelper)
        // The listener receives a pair of adapter position and item; the item is cast to Interest.
        // If selected reads false, the click counts as a deselection; otherwise it counts as a
        // selection. For example, a count of 2 plus one selection gives 3, which shows the button.
        adapter.setOnItemClickListener { position ->
            adapter.notifyItemChanged(position.first, position.second)
            if (position.second.let { it as Interest }.selected == false) {
                AppLogger.debug("InterestFragment - updateRecycler : ${position.second} was clicked and was selected.")
                currentInterestCount -= 1
            } else {
                AppLogger.debug("InterestFragment - updateRecycler : ${position.second} was clicked and was not selected.")
                currentInterestCount += 1
            }
            AppLogger.debug("InterestFragment - updateRecycler : CurrentChecked is " + currentInterestCount)
            // This branch only shows the button; hiding it below three happens in the count
            // observer.
            if (currentInterestCount >= 3) {
                fabVisible = true
                binding?.fab?.setVisibility(View.VISIBLE)
            }
        }

        binding?.recyclerView?.adapter = adapter
    }

    private fun submitList(list: List<Interest>) {
        adapter.submitList(list)
    }

    override fun onDestroyView() {
        // The adapter is detached and the views cleared before the binding is dropped, while the
        // views can still be reached.
        binding?.contentLayout?.removeAllViews()
        binding?.recyclerView?.adapter = null
        binding = null
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FabListBinding.bind(requireView())
        viewModel.interests.observe(viewLifecycleOwner, listObserver)

        // adapter is lateinit, so this must run before any Data response reaches submitList.
        setupRecycler()

        // The request runs in the fragment's lifecycleScope, not the view's.
        lifecycleScope.launch {
            viewModel.getInterests2(
                InterestsUseCase.Request.Cache()
            )
        }

        // Hides the button after asking the view model to navigate to the home action id.
        binding?.fab?.setOnClickListener {
            viewModel.navigateTo(interestStore.homeActionId)
            binding?.fab?.setVisibility(View.GONE)

        }




        binding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A positive dy hides the button. A negative dy restores it only when fabVisible
                // is set, and a dy of zero changes nothing.
                if (dy > 0) {
                    AppLogger.debug("InterestsFragment - onScollListener : Scrolled down")
                    binding?.fab?.setVisibility(View.GONE)
                } else if (dy < 0) {
                    AppLogger.debug("InterestsFragment - onScollListener : Scrolled up")
                    if (fabVisible) {
                        binding?.fab?.setVisibility(View.VISIBLE)
                    }
                }
            }
        })

        viewModel.count.observe(viewLifecycleOwner, object : Observer<Int> {

            override fun onChanged(integer: Int) {
                AppLogger.debug("InterestFragment - onCurrentInterestsCount : beginning observation. Count is $integer")
                if (integer >= 3) {
                    AppLogger.debug("InterestFragment - onCurrentInterestsCount : count is 3 or more displaying FAB")
                    binding?.fab?.setVisibility(View.VISIBLE)
                    fabVisible = true
                }
                else{
                    AppLogger.debug("InterestFragment - onCurrentInterestsCount : count is less than 3, hiding FAB")
                    // INVISIBLE keeps the button's layout space, unlike the GONE used elsewhere.
                    binding?.fab?.setVisibility(View.INVISIBLE)
                    fabVisible = false

                }

                // Later clicks count up or down from this value.
                currentInterestCount = integer
            }
        })

    }

}
