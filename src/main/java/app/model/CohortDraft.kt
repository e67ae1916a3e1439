package app.model

import com.draroto.core.data.entities.Cohort
import com.draroto.cover.architecture.domain.model.TransactionValues
import java.util.Date
import io.reactivex.Single

class CohortDraft {

    lateinit var name: String

    lateinit var adUnits: List<String>

    lateinit var lastUpdate: Date

    lateinit var transactionValues: List<TransactionValues>

    /**
     * All four lateinit fields must be set first; if any is missing this returns Single.error with
     * "Fields incomplete." rather than throwing.
     */
    fun build(): Single<Cohort> {

        return if (::name.isInitialized &&
            ::adUnits.isInitialized &&
            ::lastUpdate.isInitialized &&
            ::transactionValues.isInitialized) {

            val cohort = Cohort(name, adUnits, lastUpdate, transactionValues)
            Single.just(cohort)

        } else {
            Single.error(Throwable("Fields incomplete."))
        }
    }
}
