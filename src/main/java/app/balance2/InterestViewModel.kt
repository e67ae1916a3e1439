/*
 * Loads interests through the injected use case and exposes each store response plus the number of
 * selected interests. getInterests2 publishes Loading at once, then collects the flow on the
 * injected dispatcher (IO by default), posting each response and recomputing the count when data
 * is present.
 */
package app.balance2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.DrarotoLogger.debug
import app.domain.interactor.InterestsUseCase
import com.draroto.cover.architecture.domain.model.Interest2
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class InterestViewModel(
    private val getInterests: InterestsUseCase,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
): BaseViewModel() {

    private var interestCount: Int = 0
    private val countLiveData = MutableLiveData<Int>()

    val count: MutableLiveData<Int>
        get() = countLiveData

    private val interestsLiveData = MutableLiveData<StoreResponse<List<Interest2>>?>()

    val interests: MutableLiveData<StoreResponse<List<Interest2>>?>
        get() = interestsLiveData

    suspend fun getInterests2(params: InterestsUseCase.Request) {
        // Set synchronously with value, so the caller must be on the main thread; later updates
        // use postValue because they run on the dispatcher.
        interestsLiveData.value = StoreResponse.Loading(origin = ResponseOrigin.Fetcher)
        viewModelScope.launch(dispatcher) {
            getInterests.execute(params).collect { response ->
                interests.postValue(response)
                // Responses without data, such as Loading or errors, leave the previous count;
                // three items with two selected post 2.
                val interestList = response.dataOrNull()?.filter { it.selected } ?: return@collect
                interestCount = interestList.size
                countLiveData.postValue(interestCount)//notify
                debug("InterestViewModel - getInterests() : current size is ${countLiveData.value}")
            }
        }
    }
}
