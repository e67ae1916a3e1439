/*
 * Builds an analytics event from the caller's fields plus the current app and auth info, then
 * hands it to LocalEventSaver for storage. logEvent forwards to saveEvent with empty parameter
 * maps. saveEvent subscribes to the Completable from createEvent and only logs the outcome.
 * createEvent runs the app info lookup, the auth lookup, event building and storage in that order
 * on the io scheduler.
 */
package app.analytics.events

import app.core.DrarotoLogger as AppLogger
import app.usecase.appinfo.AppInfoUseCase
import app.usecase.auth.AuthInfoUseCases
import com.draroto.core.data.entities.Event
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers

class AppEventTracker(
    private val authInfoUseCases: AuthInfoUseCases,
    private val saveEventUseCase: LocalEventSaver,
    private val getAppInfoUseCase: AppInfoUseCase
) {
    private fun createEvent(
        description: String,
        data: String?,
        event_type: String,
        event_action: String,
        parameter_string: Map<String, String>?,
        parameter_integer: Map<String, Int>?,
        screen_name: String?,
        screen_class: String?
    ): Completable {
        // App info is fetched before auth info. If either lookup fails, the Completable ends in
        // error before anything is stored, and saveEvent's onError receives it.
        return getAppInfoUseCase.getAppInfo().flatMapCompletable { appInfo ->
            authInfoUseCases.get().flatMapCompletable { authInfo ->
                val locale = Locale.getDefault()
                // created uses the default locale and device time zone, with no offset or
                // milliseconds. user_id is filled only when authInfo.isUser, so events for
                // non-users carry only app_id.
                Single.just(
                    Event(
                        description = description,
                        event_type = event_type,
                        event_action = event_action,
                        parameter_string = parameter_string,
                        parameter_integer = parameter_integer,
                        data = data,
                        event_source = "App",
                        created = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale).format(Date()),
                        user_id = if (authInfo.isUser) authInfo.userId else null,
                        app_id = appInfo.id,
                        screen_name = screen_name,
                        screen_class = screen_class
                    )
                ).flatMapCompletable { event ->
                    saveEventUseCase.storeEvent(event)
                }
            }
        }.subscribeOn(Schedulers.io())
    }


    fun logEvent(
        data: String?,
        description: String,
        type: String,
        action: String,
        screen_name: String?,
        screen_class: String?
    ) {
        // Empty maps are passed rather than null, so these events store empty parameter maps.
        saveEvent(
            data,
            description,
            type,
            action,
            mapOf<String, String>(),
            mapOf<String, Int>(),
            screen_name,
            screen_class
        )
    }


    fun saveEvent(
        data: String?,
        description: String,
        type: String,
        action: String,
        parameter_string: Map<String, String>?,
        parameter_integer: Map<String, Int>?,
        screen_name: String?,
        screen_class: String?
    ) {
        // The observer is never returned or kept, so the caller cannot dispose it or wait on it.
        // This method returns before storage finishes.
        createEvent(
            description,
            data,
            type,
            action,
            parameter_string,
            parameter_integer,
            screen_name,
            screen_class
        ).subscribeOn(Schedulers.io()).subscribe(object : DisposableCompletableObserver() {
            override fun onComplete() {
                AppLogger.error("Event created and saved")
            }

            // Failures from the app info lookup, the auth lookup or the store all end here and are
            // only logged.
            override fun onError(e: Throwable) {
                AppLogger.error("Error saving event on local ${e.localizedMessage}")
            }
        })
    }
}
