/*
 * Defines a keyed stream of the cover cohort and a suspending save that takes a cohort directly.
 */
package app.data.source

import com.draroto.cover.architecture.domain.model.Cohort2
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow

interface CoverRepository {
    fun observeCover(request: StoreRequest<String>): Flow<StoreResponse<Cohort2>>
    suspend fun saveCover(cohort: Cohort2)
    
}
