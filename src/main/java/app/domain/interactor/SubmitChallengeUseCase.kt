package app.domain.interactor

import app.data.source.CoverRepository
import app.navigation.UseCase
import com.draroto.cover.architecture.domain.model.Cohort2
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow

/** Hands the given item to the repository to be saved. */
class SubmitChallengeUseCase(
    private val repository: CoverRepository
) : UseCase<Flow<StoreResponse<Cohort2>>, Any>() {

    /**
     * Suspends until saveCover returns. Its exceptions are not caught here and reach the caller.
     */
    suspend fun submit(cohort: Cohort2) {
        repository.saveCover(cohort)
    }
}
