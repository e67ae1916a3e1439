package app.balance2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core.DrarotoLogger as AppLogger
import app.domain.interactor.GetBalance
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.cover.architecture.domain.model.Balance2
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

class BalanceProvider constructor(private val getBalance: GetBalance, private val preferenceHelper: SharedPreferenceHelper) {
    private val mutableBalance = MutableLiveData<Int>()
    private var collection: Job? = null
    val balance: LiveData<Int>

    init {
        balance = mutableBalance
    }


    /**
     * Persisted under "animate_balance", so the flag survives restarts; reads false until it is
     * first set.
     */
    var isBalanceAnimated : Boolean
        get() = preferenceHelper.get("animate_balance", false)
        set(value) = preferenceHelper.put("animate_balance", value)


    suspend fun fetchBalance(params: GetBalance.Params) {
        // Suspends until the source flow completes, handling every emission in order through
        // Collector. A stream reads the user signed in when it starts, so a later call ends the
        // collection before it: after a sign-in the previous user's balance is written no more.
        val job = coroutineContext[Job]
        if (collection !== job) collection?.cancel()
        collection = job
        getBalance.createSource(params).collect(Collector())
    }

    inner class Collector : FlowCollector<StoreResponse<Balance2>> {
        override suspend fun emit(it: StoreResponse<Balance2>) {
            // Only one branch posts a value, current plus pending (100 and 25 give 125); the
            // others only log, so observers keep the last balance.
            when (it) {
                is StoreResponse.Error -> AppLogger.error("Balance error: ${it.errorMessageOrNull()}")
                is StoreResponse.Loading -> AppLogger.error("Balance loading")
                is StoreResponse.Data -> mutableBalance.postValue(it.value.current + it.value.pending)
                else -> {}
            }
        }
    }
}
