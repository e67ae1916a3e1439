/*
 * Turns any error into a Completable that completes at once, for use with onErrorResumeNext.
 * LogoutUseCase uses the shared instance so that a failed logout call still completes.
 */
package app.usecase.auth

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

class CompletableErrorIgnorer private constructor() : Function<Throwable, CompletableSource> {

    override fun apply(it: Throwable): CompletableSource = Completable.complete()

    companion object {
        private val INSTANCE = CompletableErrorIgnorer()

        fun getInstance(): CompletableErrorIgnorer {
            return INSTANCE
        }
    }

}
