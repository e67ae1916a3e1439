/*
 * Turns a challenge type saved in shared preferences under "challenge_type" into a TransactionType
 * published through LiveData. resolveChallengeType reads and matches the saved text.
 * clearTransactionType drops only the published value. onEarnedPointsDialogClosed empties both the
 * saved text and the published value, so a challenge is handled once.
 */
package app.earnpoints.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.data.mapping.rewarded.AddTransactionUseCase
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.types.TransactionType

class ChallengeTypeViewModel (
    application: Application,
    private val preferenceHelper: SharedPreferenceHelper,
    buildTransactionUseCase: AddTransactionUseCase,

    ): BaseViewModel(application) {

    private fun getChallengeType() : String {
        return preferenceHelper.get("challenge_type", "")
    }

    /**
     * Holds null whenever no challenge is pending; observers read it through
     * transactionTypeLiveData.
     */
    private var _transactionType = MutableLiveData<TransactionType?>()
    val transactionTypeLiveData: LiveData<TransactionType?>
        get() {
            return _transactionType
        }

    fun resolveChallengeType(){
        // Resetting first means saved text that matches none of the three types, including an
        // empty one, leaves observers with null rather than an earlier type.
        _transactionType.value = null
        val challengeType = getChallengeType()
        when {
            challengeType == TransactionType.INTEREST.toString() -> _transactionType.value = TransactionType.INTEREST
            challengeType == TransactionType.REGISTRATION.toString() -> _transactionType.value = TransactionType.REGISTRATION
            challengeType == TransactionType.COVER_TBR.toString() -> _transactionType.value = TransactionType.COVER_TBR
        }
    }

    fun clearTransactionType(){
        _transactionType.value = null
    }

    /**
     * The earned-points dialog shows the stored challenge once: the stored type is emptied, so a
     * later resolveChallengeType finds nothing to claim.
     */
    fun onEarnedPointsDialogClosed() {
        preferenceHelper.put("challenge_type", "")
        clearTransactionType()
    }

}
