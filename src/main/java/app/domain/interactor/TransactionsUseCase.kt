/*
 * Declares a use case over a LimitRepository whose result type is a Flow of Video store responses,
 * taking Any params.
 */
package app.domain.interactor

import app.data.source.LimitRepository
import app.navigation.UseCase
import com.draroto.cover.architecture.domain.model.Video
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow

class TransactionsUseCase (
    private val repository: LimitRepository
) : UseCase<Flow<StoreResponse<out Video>>, Any>()
