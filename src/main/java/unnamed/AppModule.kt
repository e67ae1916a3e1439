/*
 * Koin module that binds the app's contract interfaces to concrete classes and registers the
 * update, configuration and view-model objects they use. A single is built on its first request
 * and then shared, while a factory builds a new instance on every request. Each entry's
 * dependencies are resolved when that entry is created, so the order of declarations inside the
 * block doesn't matter. AppSettings feeds AppConfig, UpdatePromptHelper and both view models.
 * AppUpdateHandler and UpdateManager share the same AppUpdateManager and UpdatePromptHelper
 * singles.
 */
package unnamed

import app.analytics.AnalyticsLogger
import app.analytics.events.EventTracker
import app.api.remote.EventApi
import app.balance2.BalanceProvider
import app.challenge.ChallengeUseCase
import app.cohort.CohortUseCases
import app.contract.AnalyticsTracker
import app.contract.AppSettings
import app.contract.DialogController
import app.contract.Marker
import app.contract.NavigationHost
import app.contract.ShareHandler
import app.contract.UserProfileController
import app.contract.VersionProvider
import app.core.UpdatePromptHelper
import app.cover.device.DeviceInfo
import app.cover.device.PushNotificationViewModel
import app.data.mapping.all.PointInfoRepository
import app.domain.interactor.GetBalance
import app.domain.interactor.TransactionsInteractor
import app.interest.sync.InterestCacheClearer
import app.interest.sync.InterestRepository
import app.rewards.data.RewardsRepository
import app.usecase.auth.AuthInfoUseCases
import app.user.profile.UserProfileManager
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.core.network.googleplay.sources.remote.GEventRemoteDataSource
import com.draroto.cover.ui.cover.CoverViewModel
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.draroto.cover.managers.AccountNavigation
import com.draroto.cover.managers.AppConfig
import com.draroto.cover.managers.UpdateManager
import org.koin.android.ext.koin.androidApplication
import org.koin.core.qualifier.named
import org.koin.dsl.module

val appModule = module {
    single<Marker> { UpdateAppVersionUseCase() }
    // Built with the application context, so every AnalyticsTracker consumer gets this one
    // instance, including the "google" EventApi factory.
    single<AnalyticsTracker> { FirebaseAnalyticsWrapper(androidApplication()) }
    single<VersionProvider> { WebClientIdProvider() }
    single<AppSettings> { BrandConfig(androidApplication()) }
    single<DialogController> {
        // Needs the UpdatePromptHelper and AppUpdateManager singles declared below. Both resolve when
        // DialogController is first requested.
        AppUpdateHandler(get<UpdatePromptHelper>(), get<AppUpdateManager>())
    }
    // This is a single, so the PushNotificationViewModel it holds lives as long as the Koin
    // container rather than as long as a screen.
    single<UserProfileController> {

        PushController(get<PushNotificationViewModel>(), get<CohortUseCases>())
    }
    single<ShareHandler> { CoverLauncher(androidApplication()) }
    single<NavigationHost> { CoverNavigation() }
    // Only a request qualified with named("google") reaches this entry, and getInstance is called
    // again on each such request.
    factory<EventApi>(named("google")) { GEventRemoteDataSource.getInstance(get<AnalyticsTracker>()) }

    // Created from the application context, so it isn't tied to any Activity.
    single<AppUpdateManager> { AppUpdateManagerFactory.create(androidApplication()) }
    // The account screen's update prompt, settings and navigation graph.
    single { UpdateManager(get<UpdatePromptHelper>(), get<AppUpdateManager>()) }
    single { AppConfig(androidApplication(), get<AppSettings>()) }
    single { AccountNavigation() }
    // SharedPreferenceHelper, EventTracker and DeviceInfo are not declared in this module, so
    // another module loaded with it has to provide them.
    single<UpdatePromptHelper> { UpdatePromptHelper(get<SharedPreferenceHelper>(),get<EventTracker>(),get<DeviceInfo>(), get<AppSettings>()) }
    single<PushNotificationViewModel> {
        // The arguments are positional, so their order must match the constructor's parameter
        // list.
        PushNotificationViewModel(androidApplication(),
            get<BalanceProvider>(),
            get<CohortUseCases>(),
            get<UserProfileManager>(),
            get<SharedPreferenceHelper>(),
            get<InterestCacheClearer>(),
            get<InterestRepository>(),
            get<PointInfoRepository>(),
            get<AuthInfoUseCases>(),
            get<AnalyticsLogger>(),
            get<ChallengeUseCase>(),
            get<TransactionsInteractor>(),
            get<AppSettings>()
        )
    }
    // A factory, so each injection point gets a fresh CoverViewModel while all of them share the
    // AppSettings single.
    factory { CoverViewModel(androidApplication(), get<SharedPreferenceHelper>(), get<EventTracker>(), get<GetBalance>(),
        get<RewardsRepository>(), get<AppSettings>()) }
}
