/*
 * Declares a Koin module that binds each data-access interface to a store implementation, so
 * callers ask for the interface and receive the store. Every binding is a factory, so each lookup
 * builds a fresh instance and nothing is shared through this module. Constructor arguments come
 * from get(), resolved by type from definitions registered elsewhere.
 */
package app.core.database.di

import app.challenge.data.AppVersionStore
import app.challenge.data.BalanceStore
import app.challenge.data.ChallengeStore
import app.challenge.data.CohortStore
import app.challenge.data.DailyChallengeStore
import app.challenge.data.HomeTabsStore
import app.challenge.data.InterestStore
import app.challenge.data.StreakStore
import app.challenge.data.StreakStore2
import app.challenge.data.TransactionStore
import app.challenge.data.VideoStore
import app.contract.AppSettings
import app.data.entities.CohortEntity
import app.data.source.AppVersionService
import app.data.source.ChallengeRepository
import app.data.source.CollectionRepository
import app.data.source.CoverRepository
import app.data.source.HomeTabRepository
import app.data.source.ItemRepository
import app.data.source.LimitRepository
import app.data.source.ListRepository
import app.data.source.MarkerRepository
import app.data.source.OnceRepository
import app.data.source.UserSource
import com.draroto.core.data.app.DefaultDataProvider
import java.util.Date
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Must be loaded together with the modules that provide the stores' dependencies; a missing
 * definition makes get() fail when a factory runs, not when the module is declared.
 */
val repositoryModule: Module = module {

    factory<AppVersionService> {
        AppVersionStore(get(), get())
    }

    factory<UserSource> {
        BalanceStore(get(), get(), get())
    }

    factory<ChallengeRepository> {
        ChallengeStore(get(), get(), get())
    }

    factory<CoverRepository> {
        // Resolved once per factory call and captured by the provider below, so the fallback
        // always reads from this AppSettings instance.
        val appSettings: AppSettings = get()
        // Fallback cohort data with the default home tabs
        CohortStore(get(), get(), get(), object : DefaultDataProvider<CohortEntity> {
            // Computed getter: each read builds a new entity with the current cohort setting and a
            // Date() taken at that moment, not when the store was created.
            override val data: CohortEntity
                get() = CohortEntity(appSettings.cohort,
                    arrayListOf<String>().apply {
                        // Both ids are added in this order into a new list on every read.
                        add("d41eaf1405e443b3932ca4d87dce1133")
                        add("01c9c66eb2744d7d927e24ceab75a7e1")
                    },
                    Date(),
                    emptyList())
        })
    }

    factory<ListRepository> {
        DailyChallengeStore(
            get(), get(), get()
        )
    }

    factory<HomeTabRepository> {
        HomeTabsStore(get(), get(), get())
    }

    factory<ItemRepository> {
        InterestStore(get(), get(), get())
    }

    factory<MarkerRepository> {
        StreakStore(get(), get(), get())
    }

    factory<CollectionRepository> {
        StreakStore2(get(), get(), get())
    }
    factory<OnceRepository> {
        TransactionStore(get(), get(), get())
    }
    factory<LimitRepository> {
        VideoStore(get(), get(), get())
    }
}
