/*
 * Sets the given LiveData to ActionResult.progress() when a stream is subscribed, for use with
 * doOnSubscribe as in requestEmailVerification.
 */
package com.draroto.cover.ui.settings.changeemail

import androidx.lifecycle.MutableLiveData
import app.result.ActionResult
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class SubscribeLoadingConsumer(private val liveData: MutableLiveData<ActionResult>) : Consumer<Disposable> {

    override fun accept(disposable: Disposable) {
        liveData.value = ActionResult.progress()
    }
}
