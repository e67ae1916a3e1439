/*
 * Registers a Koin module that binds the app's store and API interfaces to local (Room, shared
 * preferences) and Retrofit-based remote data sources. Every binding is a factory, so Koin reruns
 * its block on each lookup. Each block gets its object from a getInstance call or a constructor,
 * and whether the same object comes back each time is up to those calls. Room-backed stores first
 * get a CoreDatabase from the application and pass it one DAO. Most remote sources wrap a newly
 * built DefaultUserApi, whose last two arguments Koin resolves by type from loaded modules.
 */
package app.di.modules

import android.content.Context
import app.api.account.AuthApi
import app.api.remote.BaseApi
import app.api.remote.ChallengeApi
import app.api.remote.CohortApi
import app.api.remote.EventApi
import app.api.remote.InterestApi
import app.api.remote.MarkerApi
import app.api.remote.PointInfoApi
import app.api.remote.RewardApi
import app.api.remote.SyncApi
import app.api.remote.TransactionApi
import app.api.remote.UserProfileApi
import app.cohort.CohortUseCases
import app.data.store.AdResponseStore
import app.data.store.AppInfoStore
import app.data.store.AuthInfoStore
import app.data.store.BalanceStore
import app.data.store.CohortStore
import app.data.store.EventStore
import app.data.store.InterestSelectionStore
import app.data.store.InterestStore
import app.data.store.PointInfoStore
import app.data.store.RecordUpdater
import app.data.store.RewardStore
import app.data.store.TransactionStore
import app.data.store.UserProfileStore
import app.data.writer.AdStateWriter
import app.feature.flags.LocalFeatureProvider
import app.usecase.auth.AuthInfoUseCases
import com.draroto.core.data.dao.AppInfoDAO
import com.draroto.core.data.dao.ChallengeDAO
import com.draroto.core.data.dao.CohortDAO
import com.draroto.core.data.dao.EventDAO
import com.draroto.core.data.dao.PointInfoDAO
import com.draroto.core.data.dao.RewardDAO
import com.draroto.core.data.dao.TransactionDAO
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.data.source.cache.AtomicCache
import com.draroto.core.data.source.local.RoomAdResponseLocalDataSource
import com.draroto.core.data.source.local.RoomAppInfoLocalDataSource
import com.draroto.core.data.source.local.RoomBalanceLocalDataSource
import com.draroto.core.data.source.local.RoomChallengeLocalDataSource
import com.draroto.core.data.source.local.RoomCohortLocalDataSource
import com.draroto.core.data.source.local.RoomEventLocalDataSource
import com.draroto.core.data.source.local.RoomInterestLocalDataSource
import com.draroto.core.data.source.local.RoomPointInfoLocalDataSource
import com.draroto.core.data.source.local.RoomRewardLocalDataSource
import com.draroto.core.data.source.local.RoomSelectedInterestLocalDataSource
import com.draroto.core.data.source.local.RoomTransactionLocalDataSource
import com.draroto.core.data.source.local.RoomUserProfileLocalDataSource
import com.draroto.core.data.source.local.SPAuthInfoLocalDataSource
import com.draroto.core.data.source.local.SPCoverServiceLocalDataSource
import com.draroto.core.data.source.local.SPCoverServiceUserOptionSource
import com.draroto.core.data.database.CoreDatabase
import com.draroto.core.network.api.retrofit.client.DefaultAuthenticationApi
import com.draroto.core.network.api.retrofit.client.DefaultUserApi
import com.draroto.core.network.api.retrofit.sources.provider.RFAuthenticationProvider
import com.draroto.core.network.api.retrofit.sources.remote.PEventRemoteDataSource
import com.draroto.core.network.api.retrofit.sources.remote.RFBalanceRemoteDataSource
import com.draroto.core.network.api.retrofit.sources.remote.RFChallengesRemoteDataSource
import com.draroto.core.network.api.retrofit.sources.remote.RFCohortRemoteDataSource
import com.draroto.core.network.api.retrofit.sources.remote.RFEventRemoteDataSource
import com.draroto.core.network.api.retrofit.sources.remote.RFInterestRemoteDataSource
import com.draroto.core.network.api.retrofit.sources.remote.RFPointInfoRemoteDataSource
import com.draroto.core.network.api.retrofit.sources.remote.RFRewardsRemoteDataSource
import com.draroto.core.network.api.retrofit.sources.remote.RFStreaksRemoteDataSource
import com.draroto.core.network.api.retrofit.sources.remote.RFTransactionsRemoteDataSource
import com.draroto.core.network.api.retrofit.sources.remote.RFUserProfileRemoteDataSource
import com.draroto.core.network.api.retrofit.sources.remote.RFVersionRemoteDataSource
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The module is a top-level value, so its object is built once when first read; the blocks inside
 * run only when a type is requested from Koin after this module is loaded.
 */
val dataModule : Module = module {
    // Both preference-backed bindings take whatever getInstance returns, with no context or
    // Koin-resolved argument passed in.
    factory<SPCoverServiceLocalDataSource> {
        SPCoverServiceLocalDataSource.getInstance()
    }

    // AdStateWriter is served by the user-option source, not by the cover-service local source
    // bound just above.
    factory<AdStateWriter> {
        SPCoverServiceUserOptionSource.getInstance()
    }

    // Each bare get() is resolved by the parameter type at its position in the constructor, so
    // reordering constructor parameters changes which registrations are pulled in.
    factory<AuthApi> {
        val userApi = DefaultUserApi(
            androidContext(),
            get(),
            get()
        )
        // The authentication client is built inline, and only the user client is kept in a local;
        // both are passed to the provider, which is returned as AuthApi.
        RFAuthenticationProvider.getInstance(
            DefaultAuthenticationApi(androidContext(), get(), get()),
            userApi
        )
    }

    // Stores open the database through androidApplication(), while remote sources use
    // androidContext(); both come from the Koin startup setup, and resolution fails if it was not
    // given there.
    factory<InterestStore> {
        val interestDatabase: CoreDatabase =
            CoreDatabase.getInstance(androidApplication())
        RoomInterestLocalDataSource.getInstance(interestDatabase.interestDAO)
    }

    // Uses a second DAO obtained through the same CoreDatabase.getInstance call and application as
    // the interest store above.
    factory<InterestSelectionStore> {
        val interestDatabase: CoreDatabase =
            CoreDatabase.getInstance(androidApplication())
        RoomSelectedInterestLocalDataSource.getInstance(
            interestDatabase.selectedInterestDAO
        )
    }

    // Most remote bindings below follow this shape: a new DefaultUserApi is built on each lookup
    // and handed to the source's getInstance.
    factory<InterestApi> {
        RFInterestRemoteDataSource.getInstance(
            DefaultUserApi(
                androidContext(),
                get(),
                get()
            )
        )
    }

    // This store is given a new AtomicCache on every resolution, unlike most Room stores here,
    // which take only a DAO.
    factory<AuthInfoStore> {
        SPAuthInfoLocalDataSource.getInstance(AtomicCache())
    }

    // App info is the only Room store in this module that also takes a cache; the DAO and a new
    // AtomicCache are passed in that order.
    factory<AppInfoStore> {
        val coreDatabase: CoreDatabase =
            CoreDatabase.getInstance(androidApplication())
        val appInfoDao: AppInfoDAO = coreDatabase.appInfoDAO
        RoomAppInfoLocalDataSource.getInstance(
            appInfoDao,
            AtomicCache()
        )
    }

    factory<UserProfileStore> {
        val coreDatabase: CoreDatabase =
            CoreDatabase.getInstance(androidApplication())
        RoomUserProfileLocalDataSource.getInstance(coreDatabase.userProfileDAO)
    }

    factory<UserProfileApi> {
        RFUserProfileRemoteDataSource.getInstance(
            DefaultUserApi(
                androidContext(),
                get(),
                get()
            )
        )
    }

    // The Room store here and the Retrofit source below are separate factories, so a caller that
    // needs both must request each type.
    factory<TransactionStore> {
        val coreDatabase: CoreDatabase =
            CoreDatabase.getInstance(androidApplication())
        val transactionDao: TransactionDAO = coreDatabase.transactionDAO
        RoomTransactionLocalDataSource.getInstance(transactionDao)
    }

    factory<TransactionApi> {
        RFTransactionsRemoteDataSource.getInstance(
            DefaultUserApi(
                androidContext(),
                get(),
                get()
            )
        )
    }

    // The DAO property is read as balanceDao, which is cased differently from the other DAO
    // properties; use it as written.
    factory<BalanceStore> {
        val coreDatabase: CoreDatabase =
            CoreDatabase.getInstance(androidApplication())
        val balanceDao = coreDatabase.balanceDao
        RoomBalanceLocalDataSource.getInstance(balanceDao)
    }

    // Two event sources, told apart by their qualifiers
    factory<EventApi>(named("remote")) {
        // Callers must ask with named("remote"), because an unqualified EventApi request matches
        // neither definition.
        RFEventRemoteDataSource.getInstance(
            DefaultUserApi(
                androidContext(),
                get(),
                get()
            )
        )
    }

    // This source takes the context and one Koin-resolved argument directly, so unlike the other
    // remote sources here it is built without a DefaultUserApi.
    factory<EventApi>(named("pinpoint")) {
        PEventRemoteDataSource.getInstance(
            androidContext(),
            get()
        )
    }

    // The balance remote source is bound to BaseApi, so any request for BaseApi returns this
    // source.
    factory<BaseApi> {
        RFBalanceRemoteDataSource.getInstance(
            DefaultUserApi(
                androidContext(),
                get(),
                get()
            )
        )
    }

    // Reward storage follows the same database-then-DAO pattern as the other Room stores.
    factory<RewardStore> {
        val rewardCoreDatabase: CoreDatabase = CoreDatabase.getInstance(androidApplication())
        val rewardStoreDao: RewardDAO = rewardCoreDatabase.rewardDAO
        RoomRewardLocalDataSource.getInstance(rewardStoreDao)
    }

    factory<RewardApi> {
        RFRewardsRemoteDataSource.getInstance(
            DefaultUserApi(
                androidContext(),
                get(),
                get()
            )
        )
    }

    // CohortStore and the CohortApi below are also resolved by the PointInfoApi binding, so
    // removing or qualifying either one breaks that lookup at runtime.
    factory<CohortStore> {
        val coreDatabase: CoreDatabase =
            CoreDatabase.getInstance(androidApplication())
        val cohortDAO: CohortDAO = coreDatabase.cohortDAO
        RoomCohortLocalDataSource.getInstance(cohortDAO)
    }

    factory<CohortApi> {
        RFCohortRemoteDataSource.getInstance(
            DefaultUserApi(
                androidContext(),
                get(),
                get()
            )
        )
    }

    // Event storage uses the same database accessor; the local name refers to the database, not to
    // the store that is returned.
    factory<EventStore> {
        val localEventStore: CoreDatabase =
            CoreDatabase.getInstance(androidApplication())
        val eventDao: EventDAO = localEventStore.eventDAO
        RoomEventLocalDataSource.getInstance(eventDao)
    }

    factory<PointInfoStore> {
        val coreDatabase: CoreDatabase =
            CoreDatabase.getInstance(androidApplication())
        val pointInfoDAO: PointInfoDAO = coreDatabase.pointInfoDAO
        RoomPointInfoLocalDataSource.getInstance(pointInfoDAO)
    }

    // One lookup here causes a chain: AuthInfoUseCases must be registered in a loaded module,
    // CohortStore and CohortApi run their own factories, and a new CohortUseCases is built. That
    // means one DefaultUserApi is created here and another inside the CohortApi factory.
    factory<PointInfoApi> {
        RFPointInfoRemoteDataSource.getInstance(
            DefaultUserApi(
                androidContext(),
                get(),
                get()
            ),
            CohortUseCases(
                get<AuthInfoUseCases>(),
                get<CohortStore>(),
                get<CohortApi>()
            )
        )
    }

    // AdResponseStore reads adResponseDAO from the database. It is a separate binding from
    // AdStateWriter above.
    factory<AdResponseStore> {
        val coreDatabase: CoreDatabase =
            CoreDatabase.getInstance(androidApplication())
        RoomAdResponseLocalDataSource.getInstance(coreDatabase.adResponseDAO)
    }

    factory<ChallengeApi> {
        RFChallengesRemoteDataSource.getInstance(
            DefaultUserApi(
                androidContext(),
                get(),
                get()
            )
        )
    }

    // MarkerApi is served by the streaks source, so request it by the interface name.
    factory<MarkerApi> {
        RFStreaksRemoteDataSource.getInstance(
            DefaultUserApi(
                androidContext(),
                get(),
                get()
            )
        )
    }

    // SyncApi is served by the version remote source, wrapped around its own DefaultUserApi.
    factory<SyncApi> {
        RFVersionRemoteDataSource.getInstance(
            DefaultUserApi(
                androidContext(),
                get(),
                get()
            )
        )
    }

    // RecordUpdater is backed by the challenge Room store, while ChallengeApi above is the remote
    // side of challenges.
    factory<RecordUpdater> {
        val coreDatabase: CoreDatabase =
            CoreDatabase.getInstance(androidApplication())
        val challengeDAO: ChallengeDAO = coreDatabase.challengeDAO
        RoomChallengeLocalDataSource.getInstance(challengeDAO)
    }

    // Preferences come from the private "APP_PREF" file. The helper wraps that file, and only its
    // sharedPrefs property is passed on, so LocalFeatureProvider never receives the helper itself.
    factory<LocalFeatureProvider> {
        val sharedPreferenceHelper =
            SharedPreferenceHelper(
                androidContext().getSharedPreferences(
                    "APP_PREF",
                    Context.MODE_PRIVATE
                )
            )
        LocalFeatureProvider(sharedPreferenceHelper.sharedPrefs)
    }
}
