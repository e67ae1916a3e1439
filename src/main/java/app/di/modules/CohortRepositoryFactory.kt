/*
 * Supplies a CohortProvider whose fallback data comes from an in-code DefaultDataProvider. The
 * cohort name comes from AppSettings, and the ad unit list and the single transaction value are
 * fixed literals. The anonymous provider captures the settings instance resolved when this factory
 * runs, so every later read of data uses that same instance.
 */
package app.di.modules

import app.contract.AppSettings
import app.cohort.CohortProvider
import com.draroto.core.data.app.DefaultDataProvider
import com.draroto.core.data.entities.Cohort
import com.draroto.core.data.types.TransactionType
import com.draroto.cover.architecture.domain.model.TransactionValues
import java.util.Date
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters as ParametersHolder

internal object CohortRepositoryFactory : (Scope, ParametersHolder) -> CohortProvider {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CohortProvider {
        // Resolved outside the anonymous object, so the Koin lookup happens once per factory call
        // rather than on every read of data.
        val appSettings = scope.get<AppSettings>(AppSettings::class, null, null)
        val dataProvider = object : DefaultDataProvider<Cohort> {
            // Every call returns a new Cohort with fresh lists and lastUpdate set to the current
            // time.
            override val data: Cohort get() {
                val trustList: ArrayList<String> = arrayListOf("d41eaf1405e443b3932ca4d87dce1133", "018854ccd7aa27b67f29dfde13b3d7e6")

                // A single REWARDED entry, built with 20, 2 and an empty string as its remaining
                // constructor arguments.
                val trackerList = listOf(
                    TransactionValues(
                        TransactionType.REWARDED, 20, 2, ""
                    )
                )

                // The getter runs on every read, so name reflects the value of appSettings.cohort
                // at that moment, not at construction time.
                return Cohort(
                    name = appSettings.cohort,
                    adUnits = trustList,
                    lastUpdate = Date(), // now
                    transactionValues = trackerList,
                )
            }
        }
        return CohortProvider(defaultDataProvider = dataProvider)
    }
}
