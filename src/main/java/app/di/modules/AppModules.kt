/*
 * Declares the app-level Koin module. Both definitions are single, so each object is built on its
 * first request and then reused within the container.
 */
package app.di.modules

import app.api.remote.AdUnitIdListener
import app.base.AppExecutors
import app.cohort.CohortRotator
import app.data.adresponse.AdResponseRepository
import app.api.ApiClient
import app.data.store.AdResponseStore
import com.draroto.core.data.source.local.SPCoverServiceLocalDataSource
import com.draroto.core.data.source.local.SPCoverServiceUserOptionSource
import com.draroto.cover.android.service.CoverServiceManager
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module

/**
 * Singletons for the ad response repository and the API client
 */
val appModule = module {

    single{
        // The store, ad-unit listener and cohort rotator come from other modules; resolution fails
        // at first request if any is not declared.
        AdResponseRepository.getInstance(AppExecutors(), get<AdResponseStore>(),
            get<AdUnitIdListener>(), get<CohortRotator>())
    }

    single {
        // Each ApiClient build gets its own new AppExecutors, and the Android application comes
        // from the context set when Koin started.
        ApiClient.create(
            AppExecutors(),
            SPCoverServiceLocalDataSource.getInstance(),
            SPCoverServiceUserOptionSource.getInstance(),
            CoverServiceManager.getInstance(androidApplication())
        )

    }

}
