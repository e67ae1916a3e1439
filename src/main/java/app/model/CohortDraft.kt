package app.model

import com.draroto.core.data.entities.Cohort
import com.draroto.cover.architecture.domain.model.TransactionValues
import java.util.Date
import t.b.s_2

class CohortDraft {

    lateinit var name: String

    lateinit var adUnits: List<String>

    lateinit var lastUpdate: Date

    lateinit var transactionValues: List<TransactionValues>

    /**
     * All four lateinit fields must be set first; if any is missing this returns s_2.i with
     * "Fields incomplete." rather than throwing.
     */
    fun build(): s_2<Cohort> {

        return if (::name.isInitialized &&
            ::adUnits.isInitialized &&
            ::lastUpdate.isInitialized &&
            ::transactionValues.isInitialized) {

            val cohort = Cohort(name, adUnits, lastUpdate, transactionValues)
            s_2.o(cohort)

        } else {
            s_2.i(Throwable("Fields incomplete."))
        }
    }
}
