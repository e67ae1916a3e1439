/*
 * Re-emits the given error as a failing Completable, so onErrorResumeNext with it leaves the
 * failure unchanged. AccountUseCases uses the shared instance.
 */
package app.usecase.auth

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

class CompletableErrorMapper private constructor() : Function<Throwable, CompletableSource> {

    override fun apply(error: Throwable): CompletableSource = Completable.error(error)

    companion object {
        private val INSTANCE = CompletableErrorMapper()

        fun getInstance(): CompletableErrorMapper {
            return INSTANCE
        }
    }

}
