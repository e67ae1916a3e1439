/*
 * Shows a swipe-refreshable list of transactions driven by a StoreResponse stream from the view
 * model. onViewCreated binds the layout, observes the transactions LiveData, asks the view model
 * to load, then wires the refresh listener and the adapter. The observer turns each response state
 * into progress visibility, the empty-state text, the list rows or an error message. The binding
 * is held only between onViewCreated and onDestroyView, and every use of it is null-safe, so
 * callbacks that arrive after the view is gone do nothing.
 */
package com.draroto.cover.architecture.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.events.EventTracker
import app.core.DrarotoLogger as AppLogger
import com.draroto.unefon.R
import app.ui.binding.ProgressListBinding
import app.balance2.TransactionViewModel
import com.draroto.core.data.types.TransactionType
import com.draroto.cover.architecture.domain.model.Transaction2
import com.draroto.cover.architecture.ui.base.BaseFragment
import com.draroto.cover.architecture.ui.tabs.ChallengesAdapter
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TransactionFragment : BaseFragment(R.layout.progress_list) {

    private var binding: ProgressListBinding? = null

    override val messageSource: TransactionViewModel by viewModel()
    lateinit var adapter: ChallengesAdapter
    private val analytics by inject<EventTracker>()
    private val tag = TransactionFragment::class.java.name

    private val observer = Observer<StoreResponse<List<Transaction2>>?> { response ->
        when (response) {
            is StoreResponse.Loading -> {
                // Only a network fetch shows progress; a Loading that comes from a cache leaves
                // the screen as it is.
                if (response.origin == ResponseOrigin.Fetcher) showProgress()
            }
            is StoreResponse.Data -> {
                hideProgress()
                val items = response.value
                // A null or empty list shows the empty-state text instead of rows, and the list is
                // still submitted in both cases.
                if (items.isNullOrEmpty()) {
                    binding?.textView?.isVisible = true
                } else {
                    binding?.textView?.isVisible = false
                }
                adapter.submitList(items)
            }
            is StoreResponse.Error -> {
                hideProgress()
                // Only failures where response.origin is ResponseOrigin.Fetcher reach the user; all others are
                // only logged.
                if (response.origin == ResponseOrigin.Fetcher) {
                    showSnackbar(getString(R.string.generic_offline_no_internet))
                } else {
                    AppLogger.error("$tag error: ${response.errorMessageOrNull()}")
                }
            }
            is StoreResponse.NoNewData -> {
                // NoNewData only ends the progress started by a fetch or a refresh.
                hideProgress()
            }
            else -> {}
        }
    }


    override fun onDestroyView() {
        binding?.recyclerView?.removeAllViews()
        binding?.refreshLayout?.removeAllViews()
        // Clearing the binding here makes later observer or refresh callbacks do nothing instead
        // of touching destroyed views.
        binding = null
        super.onDestroyView()
    }


    override fun onResume() {
        super.onResume()
        analytics.trackOption("opt_history")

    }

    private fun hideProgress() {
        binding?.progressBar?.visibility = View.GONE
        binding?.refreshLayout?.isRefreshing = false
    }

    // The swipe indicator already shows progress while a pull-to-refresh is running.
    private fun showProgress() {
        if (binding?.refreshLayout?.isRefreshing == true) {
            binding?.progressBar?.visibility = View.GONE
        } else {
            binding?.progressBar?.visibility = View.VISIBLE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = ProgressListBinding
                .bind(requireView())
        // Tied to the view lifecycle, so observation stops with the view. LiveData delivers values
        // only once that lifecycle is started, which comes after the adapter below is set.
        messageSource.transactions.observe(viewLifecycleOwner, observer)
        messageSource.loadTransactions()

        binding?.refreshLayout?.setOnRefreshListener(refreshListener)
        adapter = ChallengesAdapter(TransactionType.OTHER)
        binding?.recyclerView?.adapter = adapter

    }

    private val refreshListener = SwipeRefreshLayout.OnRefreshListener {
        // Set before the refresh so the fetch's Loading keeps the progress bar hidden in
        // showProgress.
        binding?.refreshLayout?.isRefreshing = true
        binding?.progressBar?.visibility = View.GONE
        lifecycleScope.launch {
            messageSource.refreshTransactions()
            // Tracked only after refreshTransactions returns, so a refresh that throws is not
            // recorded.
            analytics.trackOption("opt_history", subOption = resources.getString(R.string.pull_to_refresh))
        }
    }
}
