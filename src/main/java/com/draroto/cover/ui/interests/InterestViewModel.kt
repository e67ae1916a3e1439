/*
 * Loads the interests together with the user's stored selections, merges the two, and hands a list
 * sorted by keyword to the attached InterestAdapter. Each toggle updates a selected-count LiveData
 * and records the item in a shared map keyed by iabCode. A debounced subject later saves
 * everything in that map in one batch. The main thread and the computation scheduler both touch
 * the map, so toggling and taking a batch synchronize on the view model. uiState reports success
 * after each merge, or the mapped error when loading fails.
 */
package com.draroto.cover.ui.interests

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.result.ActionResult
import app.analytics.events.EventTracker
import app.interest.sync.InterestCacheClearer
import app.interest.sync.InterestRepository
import app.interest.sync.InterestSaver
import app.core.DrarotoLogger as AppLogger
import app.cover.device.ErrorMapper
import app.cover.device.ToastNotifier
import com.draroto.core.data.entities.Interest
import com.draroto.core.data.entities.InterestSelection
import com.draroto.core.data.entities.InterestWithUserInfo
import com.draroto.core.data.helpers.SharedPreferenceHelper
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class InterestViewModel(
        application: Application,
        val interestUseCase: InterestRepository,
        private val updateUseCase: InterestSaver,
        private val deleteUseCase: InterestCacheClearer,
        sharedPreferenceHelper: SharedPreferenceHelper,
        private val triggerEventUseCase: EventTracker,
        private val errorUtil: ToastNotifier,
        private val exceptionHandler: ErrorMapper
) : BaseViewModel(application) {
    /**
     * Set to success after each merge and to the mapped error when loading fails.
     */
    val uiState = MutableLiveData<ActionResult>()
    val selectedCountLiveData = MutableLiveData<Int>()
    /**
     * Each emission is only a signal to save, and the debounce in observeUpdates collapses rapid
     * ones into one save.
     */
    private val updateSubject: PublishSubject<String> = PublishSubject.create()
    /**
     * Holds items waiting to be saved. After a merge it holds every interest, so the first save
     * after a load sends the whole list.
     */
    private val interestsByCode: MutableMap<String, Interest> = ConcurrentHashMap()

    /**
     * The adapter can be attached after loading begins. A merge that finishes while it is null
     * still updates the count and uiState but shows no list.
     */
    var adapter: InterestAdapter? = null

    private var selectedCount: Int = 0

    /**
     * observeUpdates runs first so the subject has a subscriber before any toggle can emit.
     */
    init {
        observeUpdates()
        loadInterests(interestUseCase.getInterests(), interestUseCase.getSelectedInterests())

        addDisposable(interestUseCase.publishInterests().observeOn(AndroidSchedulers.mainThread()).subscribe(Action { }, Consumer<Throwable> { error ->
            AppLogger.error("Error on Interest request. ${error.localizedMessage}")
            handleError(error, exceptionHandler, errorUtil)
        }))
    }

    /**
     * Both sources are combined into one value, so the merge runs once, after both have succeeded,
     * and a failure in either goes to the error branch.
     */
    private fun loadInterests(interests: Single<List<Interest>>, selectedInterests: Single<List<InterestSelection>>) {
        addDisposable(Single.zip(interests, selectedInterests, InterestZipper)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<InterestWithUserInfo> {
                    mergeSelections(it.interestList, it.selectionList)
                }, Consumer<Throwable> { error ->
                    AppLogger.error("Error on Interest request. ${error.localizedMessage}")
                    uiState.value = exceptionHandler.mapError(error)
                    handleError(error, exceptionHandler, errorUtil)
                }))
    }

    private fun mergeSelections(interestList: List<Interest>, interestSelections: List<InterestSelection>) {
        // Selections are indexed both by iabCode and by code, because an interest can match on
        // either one. For duplicate keys the last selection wins.
        val selectionMapIab: Map<String?, InterestSelection> = interestSelections.associateBy { it.iabCode }
        val selectionMapId: Map<String?, InterestSelection> = interestSelections.associateBy { it.code }

        // The count comes from the selections themselves, not from the interests they match. For
        // example, selections [A selected, B not, C selected] give 2.
        selectedCount = interestSelections.filter { it.isSelected }.size
        selectedCountLiveData.value = selectedCount

        // Clearing the map drops any toggles still waiting to be saved before the merged list
        // replaces them.
        interestsByCode.clear()

        interestList.forEach {
            // A match on iabCode takes precedence. If there is none, the interest's id, as a
            // string, is compared with each selection's code. An interest matching neither keeps
            // its current flag.
            if (selectionMapIab.keys.contains(it.iabCode)) {
                val selection = selectionMapIab[it.iabCode]
                it.isSelected = selection != null && selection.isSelected
            } else if (selectionMapId.keys.contains(it.id.toString())) {
                val selection = selectionMapId[it.id.toString()]
                it.isSelected = selection != null && selection.isSelected
            }

            // Keyed by iabCode, so interests sharing an iabCode collapse to the last one, and that
            // also shortens the list that is shown.
            interestsByCode[it.iabCode] = it
        }

        // Sorted by first keyword, so the order doesn't depend on the map's iteration order.
        val sortedList = interestsByCode.values.sortedWith(KeywordComparator())

        adapter?.submitList(sortedList)
        uiState.value = ActionResult.success()
    }

    private object InterestZipper : BiFunction<List<Interest>, List<InterestSelection>, InterestWithUserInfo> {
        override fun apply(t1: List<Interest>, t2: List<InterestSelection>): InterestWithUserInfo {
            return InterestWithUserInfo(t1, t2)
        }
    }

    /**
     * Called when the view goes away so the view model no longer holds the adapter.
     */
    fun clearAdapter() {
        adapter = null
    }

    fun deleteAllInterests() {
        addDisposable(deleteUseCase.clearInterests().observeOn(AndroidSchedulers.mainThread()).subscribe(Action {
            // After the cache is cleared, the list reloads from getInterestSelections rather than
            // getSelectedInterests as in init.
            loadInterests(interestUseCase.getInterests(), interestUseCase.getInterestSelections())
        }, Consumer<Throwable> { error ->
            AppLogger.error("Error refreshing interest data: ${error.localizedMessage}")
            handleError(error, exceptionHandler, errorUtil)
        }))
    }

    fun trackOpenInterests() {
        triggerEventUseCase.trackOption(
                option = "opt_interests")
    }

    /**
     * Expects the flag from before the tap: a selected item is being deselected, so the count goes
     * down, and an unselected one goes up.
     */
    fun toggleInterest(item: Interest) {
        synchronized(this) {
            // This only signals. The save itself waits until the emissions stop for 100 ms.
            updateSubject.onNext("Update")

            // Stores the same object the adapter flips right after this call, so the later save
            // reads the new flag.
            interestsByCode[item.iabCode] = item

            if (item.isSelected) {
                selectedCount -= 1
            } else {
                selectedCount += 1
            }

            selectedCountLiveData.value = selectedCount

            if (!item.isSelected) {
                triggerEventUseCase.trackOption(
                        option = "opt_interests_selection",
                        metadata = mapOf("interest_id" to item.iabCode),
                        eventName = "select_interest")
            } else {
                triggerEventUseCase.trackOption(
                        option = "opt_interests_selection",
                        metadata = mapOf("interest_id" to item.iabCode),
                        eventName = "deselect_interest")
            }
        }
    }

    // Collects pending changes and saves them once updates pause for a moment.
    fun observeUpdates() {
        addDisposable(updateSubject.debounce(100L, TimeUnit.MILLISECONDS)
                .flatMap(Function<String, ObservableSource<out String>> {
                    synchronized(this) {
                        val newList = interestsByCode.values.toList()
                        // The map is emptied while the lock is held, so a toggle arriving during
                        // the save starts a new batch.
                        interestsByCode.clear()

                        updateUseCase
                            .saveInterests(newList)
                            .andThen(Observable.just(it))
                            .onErrorResumeNext(Function<Throwable, ObservableSource<out String>> { error ->
                                AppLogger.error("Error updating interests. ${error.localizedMessage}")
                                // Put the unsaved items back unless a newer toggle has replaced them.
                                synchronized(this) {
                                    // getOrPut keeps any entry a newer toggle already wrote for
                                    // the same iabCode.
                                    newList.forEach { interest -> interestsByCode.getOrPut(interest.iabCode) { interest } }
                                }
                                // Ending this inner stream with nothing keeps the outer
                                // subscription alive, so later toggles can still be saved.
                                Observable.empty()
                            })
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<String> { }, Consumer<Throwable> { error ->
                    AppLogger.error("Error updating interests. ${error.localizedMessage}")
                }))
    }

    /**
     * Compares interests by their first keyword with natural String order, which is
     * case-sensitive.
     */
    private class KeywordComparator : Comparator<Interest> {
        override fun compare(a: Interest, b: Interest): Int =
                compareValues(a.keywords[0], b.keywords[0])
    }
}
