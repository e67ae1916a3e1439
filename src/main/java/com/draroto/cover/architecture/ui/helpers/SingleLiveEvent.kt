package com.draroto.cover.architecture.ui.helpers

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.core.DrarotoLogger as AppLogger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A custom [MutableLiveData] class for handling events that should only be delivered
 * to observers once.
 * This is useful when you want to notify the UI about one-time events, such as showing
 * a message or navigating to a different screen, without having to manually track whether
 * or not the event has already been consumed.
 *
 * Example usage:
 * ```kotlin
 * private val _loginStatus = SingleLiveEvent<Boolean>()
 * val loginStatus: LiveData<Boolean> get() = _loginStatus
 *
 * fun login() {
 *     // Do some work
 *     _loginStatus.postValue(true)
 * }
 * ```
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    /**
     * One flag is shared by all observers. Whichever wrapped observer runs first consumes the
     * value, and the rest skip it.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            AppLogger.debug("Multiple observers registered but only one will be notified of changes.")
        }
        // A new observer receives the held value only if no observer has consumed it yet.
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(t: T?) {
        // Set before super.setValue so the wrapped observer, notified inside that call, sees the
        // value as pending.
        pending.set(true)
        super.setValue(t)
    }
}
