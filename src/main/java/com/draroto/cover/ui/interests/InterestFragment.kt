/*
 * Shows a grid of interests that the user toggles, with InterestViewModel owning the adapter and
 * publishing load results and the selected count. The adapter is built once per fragment and kept
 * on the view model, so the same instance is reattached each time the view is recreated and only
 * cleared when the fragment itself is destroyed. Creating the view wires the grid, observers and
 * listeners; each resume reloads the data and re-enables pull-to-refresh, and destroying the view
 * unhooks listeners and the adapter. The floating button appears once enough interests are
 * selected and follows scroll direction.
 */
package com.draroto.cover.ui.interests

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.result.ActionResult
import app.analytics.events.EventTracker
import app.core.DrarotoLogger as AppLogger
import app.core.NetworkChecker
import com.draroto.unefon.R
import app.contract.AppSettings
import app.ui.binding.RefreshListBinding
import app.cover.device.ToastNotifier
import app.balance2.NavigationViewModel
import app.ui.callback.ValueCallback
import com.draroto.cover.architecture.ui.base.BaseFragment
import com.draroto.core.data.entities.Interest
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class InterestFragment : BaseFragment(R.layout.fragment_interest), ValueCallback<Interest> {

    /**
     * Receives failure messages from uiState and the navigation request made by the floating
     * button.
     */
    override val messageSource: NavigationViewModel by viewModel()
    private val viewModel: InterestViewModel by viewModel()
    private val snackbarHelper: EventTracker by inject()
    private val loadingIndicator: ToastNotifier by inject()
    private val interestSource: AppSettings by inject()
    /**
     * Remembers whether the selected count has reached the threshold, so an upward scroll brings
     * the button back only in that case.
     */
    private var showFab = false
    /**
     * Set in onViewCreated and set back to null in onDestroyView.
     */
    private var binding: RefreshListBinding? = null

    /**
     * Runs on every resume and on pull-to-refresh. The refresh indicator is switched on and off
     * within this same call.
     */
    private fun loadInterests() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = true
        viewModel.deleteAllInterests()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
    }

    // Stretches the list to the full screen width.
    private fun adjustRecyclerWidth() {

        // Must run while the fragment is attached; with no activity, the cast of the null service
        // result to WindowManager fails.
        val displayMetrics = DisplayMetrics()
        val windowManager = activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        val params = requireView().findViewById<RecyclerView>(R.id.interests_recycler_view).layoutParams
        params.width = displayMetrics.widthPixels

        requireView().findViewById<RecyclerView>(R.id.interests_recycler_view).layoutParams = params

    }

    /**
     * InterestAdapter calls this because the fragment is passed to it as its callback. Without a
     * connection, the item is not toggled and an offline toast is shown instead.
     */
    override fun onValue(item: Interest) {
        if (NetworkChecker().isConnected(requireContext())) {
            viewModel.toggleInterest(item)
        } else {
            loadingIndicator.showOfflineToast(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter lives on the view model rather than the view, so it survives onDestroyView
        // and onViewCreated cycles and is cleared only in onDestroy.
        viewModel.adapter = InterestAdapter(this)
    }

    /**
     * Views are still reachable here before super runs, so the swipe layout is disabled and its
     * listeners are removed first.
     */
    override fun onDestroyView() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isEnabled = false
        viewModel.uiState.removeObservers(this)
        viewModel.selectedCountLiveData.removeObservers(this)
        requireView().findViewById<FloatingActionButton>(R.id.fab_interest).setOnClickListener(null)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
            .setOnRefreshListener(null)
        // The RecyclerView lets go of the adapter that the view model keeps, so the adapter holds
        // no link to the destroyed view.
        binding?.recyclerView?.run { adapter = null }
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        viewModel.clearAdapter()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Swipe is re-enabled here because onDestroyView turns it off.
        loadInterests()
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isEnabled = true
        viewModel.trackOpenInterests()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = RefreshListBinding.bind(requireView())

        adjustRecyclerWidth()

        // Uses five columns in landscape and three in any other orientation.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requireView().findViewById<RecyclerView>(R.id.interests_recycler_view).layoutManager =
                GridLayoutManager(requireContext(), 5)
        } else {
            requireView().findViewById<RecyclerView>(R.id.interests_recycler_view).layoutManager =
                GridLayoutManager(requireContext(), 3)
        }

        requireView().findViewById<RecyclerView>(R.id.interests_recycler_view).adapter = viewModel.adapter

        // Any result hides the progress bar, but only a FAILED status forwards its message to
        // messageSource.
        viewModel.uiState.observe(viewLifecycleOwner, object : Observer<ActionResult> {
            override fun onChanged(result: ActionResult) {
                requireView().findViewById<ProgressBar>(R.id.progress_bar_interest).visibility =
                    View.GONE
                if (result.takeStatus() == ActionResult.Status.FAILED) {
                    messageSource.messages.value = result.getMessage()
                }
            }
        })

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadInterests()
                // Each pull also records an analytics option event labelled with the
                // pull_to_refresh string.
                snackbarHelper.trackOption(resources.getString(R.string.pull_to_refresh))
            }
        })

        requireView().findViewById<FloatingActionButton>(R.id.fab_interest)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Navigates to the home action and then hides the button so it cannot be
                    // tapped again.
                    messageSource.navigateTo(interestSource.homeActionId)
                    requireView().findViewById<FloatingActionButton>(R.id.fab_interest).visibility =
                        View.GONE
                }
            })

        requireView().findViewById<RecyclerView>(R.id.interests_recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A downward scroll with positive dy, such as 12, hides the button. A negative dy
                // such as -8 shows it only when showFab is true. A dy of 0 leaves it as it is.
                if (dy > 0) {
                    requireView().findViewById<FloatingActionButton>(R.id.fab_interest).visibility =
                        View.GONE
                } else if (dy < 0 && showFab) {
                    requireView().findViewById<FloatingActionButton>(R.id.fab_interest).visibility =
                        View.VISIBLE
                }
            }
        })

        viewModel.selectedCountLiveData.observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(integer: Int) {
                // The threshold is three. A count of 2 hides the button and clears showFab, while
                // a count of 3 or more shows it and sets showFab.
                if (integer >= 3) {
                    requireView().findViewById<FloatingActionButton>(R.id.fab_interest).visibility =
                        View.VISIBLE
                    showFab = true
                } else {
                    requireView().findViewById<FloatingActionButton>(R.id.fab_interest).visibility =
                        View.GONE
                    showFab = false
                }
            }
        })

        // This replaces the process-wide RxJava error handler every time the view is created.
        RxJavaPlugins.setErrorHandler(UndeliverableErrorHandler)

    }

    // Global Rx error handler; only undeliverable errors are logged.
    private object UndeliverableErrorHandler : Consumer<Throwable> {
        /**
         * Only UndeliverableException is logged. Any other throwable, or null, returns without
         * being logged.
         */
        override fun accept(throwable: Throwable?) {
            val e = throwable as? UndeliverableException
                ?: return
            AppLogger.error("Error: UndeliverableException produced getting user interests")
        }
    }

}
