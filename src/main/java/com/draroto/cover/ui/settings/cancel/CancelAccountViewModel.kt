/*
 * Runs account deletion for the cancel dialog, publishes its outcome as ActionResult values
 * through LiveData, and forwards analytics events to the tracker. cancelAccount posts progress on
 * subscribe, success when deletion completes, or a mapped error on failure. After success it
 * starts clearing local data, and the two consumer objects only log that outcome. Both
 * subscriptions are passed to addDisposable.
 */
package com.draroto.cover.ui.settings.cancel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.result.ActionResult
import app.usecase.auth.AccountUseCases
import app.analytics.events.EventTracker
import app.core.DrarotoLogger as AppLogger
import app.screen.Screen
import app.navigation.NavigationBus
import app.cover.device.ErrorMapper
import com.draroto.core.data.entities.Destination
import io.reactivex.android.schedulers.AndroidSchedulers

class CancelAccountViewModel(
    androidApp: Application,
    private val cancelAccountUseCase: AccountUseCases,
    private val navigationUseCase: NavigationBus,
    private val triggerEventUseCase: EventTracker,
    private val exceptionHandler: ErrorMapper
) : BaseViewModel(androidApp) {

    private val resultLiveData = MutableLiveData<ActionResult>()
    fun triggerEvent(option: String, eventName: String) {
        triggerEventUseCase.trackOption(option, eventName = eventName)
    }

    fun triggerScreenEvent(option: String, eventName: String, screenName: String) {
        triggerEventUseCase.trackOption(option, eventName = eventName, item_value = screenName)
    }

    fun triggerErrorEvent(errorString: String) {
        triggerEventUseCase.logError(errorString)
    }

    private val loadingLiveData = MutableLiveData(false)

    fun cancelAccount() {
        val disposable = cancelAccountUseCase.deleteAccount()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // doOnSubscribe runs on the subscribing thread, so setting value here relies on
                // cancelAccount being called from the main thread, as the dialog's click handler
                // does.
                resultLiveData.value = ActionResult.progress()
            }
            .subscribe({
                resultLiveData.value = ActionResult.success()
                loadingLiveData.value = true

                // Local data is cleared only after the deletion succeeds, so a failed deletion
                // leaves it in place. This runs alongside the dialog's reaction to the success
                // value.
                val dispose = cancelAccountUseCase.clearLocalData()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ClearDbSuccessConsumer,ClearDbErrorConsumer)
                addDisposable(dispose)
            }, { throwable ->
                AppLogger.error("Cancel Account error: ${throwable.localizedMessage}")
                resultLiveData.value = exceptionHandler.mapError(throwable)
            })
        addDisposable(disposable)
    }

    fun navigateToAccountCancelled() {
        navigationUseCase.emitDestination(Destination(Screen.SETTING, Screen.ACCOUNT_CANCELLED))
    }

    fun getResult(): LiveData<ActionResult> = resultLiveData
}
