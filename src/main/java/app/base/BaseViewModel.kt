/*
 * Gives subclass view models one CompositeDisposable, which is disposed in onCleared, and a shared
 * routine that turns network failures into toasts or log lines. Subclasses register their
 * subscriptions with addDisposable and pass errors to handleError together with an ErrorMapper and
 * a ToastNotifier.
 */
package app.base

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.AndroidViewModel
import app.core.DrarotoLogger as AppLogger
import app.cover.device.ErrorMapper
import app.cover.device.ToastNotifier
import com.draroto.core.network.exceptions.NetworkException
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.net.UnknownHostException

/**
 * Base view model that holds disposables and shared error handling.
 */
abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {

    protected val resources: Resources
        get() = getApplication<Application>().resources

    private val disposables = CompositeDisposable()

    protected fun addDisposable(disposable: Disposable): Boolean {
        return disposables.add(disposable)
    }

    protected fun handleError(
        throwable: Throwable,
        exceptionHandler: ErrorMapper,
        errorUtil: ToastNotifier
    ) {

        // If the mapper does not count the error as a network failure, it is dropped here with no
        // toast and no log.
        if (!exceptionHandler.isNetworkFailure(throwable)) {
            return
        }

        // A NetworkException is split by its code. Code 13 or 17 shows the server-down toast, code
        // 0 shows the offline toast, and any other code is only logged.
        if (throwable is NetworkException) {
            when (throwable.getCode()) {
                13, 17 -> {
                    errorUtil.showServerDownToast()
                }
                0 -> {
                    errorUtil.showOfflineToast()
                }
                else -> {
                    AppLogger.error(throwable.getErrorAsHttpMessage())
                }
            }
        } else if (throwable is UnknownHostException) {
            errorUtil.showOfflineToast()
        }
    }

    override fun onCleared() {
        super.onCleared()
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }
}
