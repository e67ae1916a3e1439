/*
 * Exposes transaction history as a LiveData of store responses fed by the injected interactor.
 * loadTransactions requests Both params and refreshTransactions requests Fresh ones; both collect
 * into the same LiveData, so whichever collector emits last sets the value.
 */
package app.balance2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.domain.interactor.TransactionsInteractor
import app.domain.interactor.TransactionsInteractor.TransactionsParams
import com.draroto.cover.architecture.domain.model.Transaction2
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class TransactionViewModel(private val getTransactions: TransactionsInteractor): BaseViewModel() {

    private val transactionsLiveData = MutableLiveData<StoreResponse<List<Transaction2>>?>()

    val transactions: LiveData<StoreResponse<List<Transaction2>>?>
        get() = transactionsLiveData

    fun loadTransactions() {
        viewModelScope.launch {
            // Each call starts a collector that runs until the flow completes or the view model is
            // cleared.
            getTransactions(TransactionsParams.Both()).collect {
                transactionsLiveData.value = it
            }
        }
    }

    /**
     * Like loadTransactions but with Fresh params. It adds a further collector that lives until the
     * view model is cleared.
     */
    fun refreshTransactions() {
        viewModelScope.launch {
            getTransactions(TransactionsParams.Fresh()).collect {
                transactionsLiveData.value = it
            }
        }
    }
}
