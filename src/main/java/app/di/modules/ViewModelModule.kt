package app.di.modules

import android.app.Application
import app.cover.device.DeviceInfo
import app.analytics.AnalyticsLogger
import app.analytics.events.EventTracker
import app.challenge.ChallengeUseCase
import app.cohort.CohortUseCases
import app.data.api.ApiClient
import app.data.mapping.all.PointInfoRepository
import app.data.mapping.rewarded.AddTransactionUseCase
import app.earnpoints.viewmodel.ChallengeTypeViewModel
import app.earnpoints.viewmodel.EarnPointsViewModel
import app.earnpoints.viewmodel.RewardedVideoViewModel
import app.feature.flags.LocalFeatureProvider
import app.interest.sync.InterestRepository
import app.interest.sync.InterestSaver
import app.navigation.NavigationBus
import app.navigation.onboarding.OnboardingPrefs
import app.rewards.data.RedeemRewardUseCase
import app.rewards.data.RewardsCohortDeleter
import app.rewards.data.RewardsDataSourceFactory
import app.rewards.data.RewardsRepository
import app.ui.profile.UserProfileViewModel
import app.usecase.appinfo.ProfilePointsUseCase
import app.usecase.auth.AccountUseCases
import app.usecase.auth.AuthInfoUseCases
import app.usecase.auth.LogoutUseCase
import app.usecase.auth.SignInUseCases
import app.user.profile.EmailVerificationUseCase
import app.user.profile.PhoneVerificationUseCase
import app.user.profile.UserProfileEditor
import app.user.profile.UserProfileManager
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.cover.ui.account.AccountViewModel
import com.draroto.cover.ui.auth.AuthViewModel
import com.draroto.cover.ui.auth.DeviceViewModel
import com.draroto.cover.ui.auth.InputValidator
import com.draroto.cover.ui.interests.InterestViewModel
import com.draroto.cover.ui.rewards.RewardsViewModel
import com.draroto.cover.ui.settings.SettingsViewModel
import com.draroto.cover.ui.settings.cancel.CancelAccountViewModel
import com.draroto.cover.ui.settings.changeemail.EmailChangeViewModel
import com.draroto.cover.ui.settings.changepassword.ChangePasswordViewModel
import com.draroto.cover.ui.settings.phone.PhoneVerificationViewModel
import com.draroto.cover.ui.settings.username.UserNameViewModel
import com.draroto.flags.ui.FeatureFlagsViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module declaring all ViewModels of the app.
 */
val viewModelModule: Module = module {
    // Authentication ViewModel
    viewModel {
        // Each untyped get() is resolved from the declared type of its parameter, so the type
        // arguments written here only repeat that type. A missing definition fails when this
        // ViewModel is first requested, not when Koin starts. earnPointsViewModel comes from the
        // EarnPointsViewModel definition below through a plain get(). It is therefore a new
        // instance that no ViewModelStore holds.
        AuthViewModel(
            application = get<Application>(),
            profilePointsUseCase = get<ProfilePointsUseCase>(),
            cohortUseCases = get<CohortUseCases>(),
            authInfoUseCases = get<AuthInfoUseCases>(),
            onboardingPrefs = get<OnboardingPrefs>(),
            eventTracker = get<EventTracker>(),
            userProfileManager = get<UserProfileManager>(),
            userProfileEditor = get<UserProfileEditor>(),
            signInUseCases = get<SignInUseCases>(),
            prefHelper = get<SharedPreferenceHelper>(),
            analyticsLogger = get<AnalyticsLogger>(),
            changePasswordUseCase = get(),
            deviceInfo = get(),
            earnPointsViewModel = get(),
            sharedPreferenceHelper = get(),
            cryptoHelper = get(),
            analyticsInit = get(),
            errorMapper = get(),
            toaster = get(),
            environmentProvider = get(),
            userProfileController = get(),
        )
    }

    // Rewards ViewModel
    viewModel {
        // This lambda runs each time an owner without a cached RewardsViewModel asks for one.
        // Dependencies declared as factories are therefore new per owner. Dependencies declared as
        // singletons are shared across all owners.
        RewardsViewModel(
            application = get<Application>(),
            redeemRewardUseCase = get<RedeemRewardUseCase>(),
            dataSourceFactory = get<RewardsDataSourceFactory>(),
            rewardsRepository = get<RewardsRepository>(),
            userProfileManager = get<UserProfileManager>(),
            eventTracker = get<EventTracker>(),
            prefs = get<SharedPreferenceHelper>(),
            analyticsLogger = get<AnalyticsLogger>(),
            cohortDeleter = get<RewardsCohortDeleter>(),
            toaster = get(),
            errorMapper = get()
        )
    }
    
    // Interest ViewModel
    viewModel {
        // interestMatcher is requested explicitly as InterestSaver, so the parameter must accept
        // that type. cacheClearer has no type argument and depends on the parameter's declared
        // type alone.
        InterestViewModel(
            application = get<Application>(),
            interestRepository = get<InterestRepository>(),
            interestMatcher = get<InterestSaver>(),
            cacheClearer = get(),
            prefHelper = get<SharedPreferenceHelper>(),
            eventTracker = get(),
            toaster = get(),
            errorMapper = get(),
        )
    }
    
    // Input Validator ViewModel
    viewModel {
        // Declared as a ViewModel rather than a factory, so each owner keeps one InputValidator
        // across configuration changes.
        InputValidator(
            application = get(),
            environmentProvider = get(),
        )
    }
    
    // Change Password ViewModel
    viewModel {
        ChangePasswordViewModel(
            application = get(),
            changePasswordUseCase = get(),
            userProfileManager = get(),
            eventTracker = get(),
            toaster = get(),
            errorMapper = get(),
        )
    }
    
    // Account ViewModel
    viewModel {
        AccountViewModel(
            application = get<Application>(),
            userProfileManager = get<UserProfileManager>(),
            navigationBus = get<NavigationBus>(),
            prefs = get<SharedPreferenceHelper>(),
            eventTracker = get<EventTracker>(),
            logoutUseCase = get<LogoutUseCase>(),
            authInfoUseCases = get<AuthInfoUseCases>(),
            analyticsLogger = get<AnalyticsLogger>(),
            challengeUseCase = get<ChallengeUseCase>(),
            pointInfoRepository = get<PointInfoRepository>(),
            environmentProvider = get(),
        )
    }

    // User Profile ViewModel
    viewModel {
        UserProfileViewModel(
            application = get<Application>(),
            userProfileManager = get<UserProfileManager>(),
        )
    }

    // Rewarded Video ViewModel
    viewModel {
        RewardedVideoViewModel(
            application = get<Application>(),
            userProfileManager = get<UserProfileManager>(),
        )
    }

    // Email change & verification
    viewModel {
        EmailChangeViewModel(
            application = get(),
            emailVerificationUseCase = get<EmailVerificationUseCase>(),
            profileEditor = get<UserProfileEditor>(),
            userProfileManager = get<UserProfileManager>(),
            tracker = get<EventTracker>(),
            toaster = get(),
            errorMapper = get(),
        )
    }

    // Username change
    viewModel {
        UserNameViewModel(
            application = get(),
            userProfileManager = get<UserProfileManager>(),
            profileEditor = get<UserProfileEditor>(),
            tracker = get<EventTracker>(),
            toaster = get(),
            errorMapper = get(),
        )
    }

    // Phone change & verification
    viewModel {
        PhoneVerificationViewModel(
            application = get(),
            userProfileManager = get<UserProfileManager>(),
            profileEditor = get<UserProfileEditor>(),
            verificationUseCase = get<PhoneVerificationUseCase>(),
            tracker = get<EventTracker>(),
            toaster = get(),
            errorMapper = get(),
        )
    }

    // Earn Points ViewModel
    viewModel {
        // Besides screens, the AuthViewModel definition above also builds this ViewModel. Any
        // dependency added here must be resolvable wherever AuthViewModel is created.
        EarnPointsViewModel(
            application = get<Application>(),
            apiClient = get<ApiClient>(),
            addTransactionUseCase = get<AddTransactionUseCase>(),
            pointInfoRepository = get<PointInfoRepository>(),  
            userProfileManager = get<UserProfileManager>(),
            eventTracker = get<EventTracker>(),
            prefs = get<SharedPreferenceHelper>(),
            coverSnoozeStore = get(),
        )
    }
    // Settings ViewModel
    viewModel {
        // prefs and sharedPreferenceHelper are filled by two separate get() calls. Each binds to
        // whatever definition its own parameter type maps to.
        SettingsViewModel(
            application = get<Application>(),
            logoutUseCase = get<LogoutUseCase>(),
            navigationBus = get<NavigationBus>(),
            userProfileManager = get<UserProfileManager>(),
            prefs = get<SharedPreferenceHelper>(),
            eventTracker = get<EventTracker>(),
            apiClient = get<ApiClient>(),
            sharedPreferenceHelper = get(),
            authInfoUseCases = get(),
            onboardingPrefs = get(),
        )
    }
    
    // Cancel Account ViewModel
    viewModel {
        CancelAccountViewModel(
            application = get<Application>(),
            accountUseCases = get<AccountUseCases>(),
            navigationBus = get<NavigationBus>(),
            eventTracker = get<EventTracker>(),
            errorMapper = get(),
        )
    }
    // Device ViewModel

    viewModel {
        // Positional argument: this wiring holds only while DeviceInfo is the first constructor
        // parameter.
        DeviceViewModel(
            get<DeviceInfo>()
        )
    }
    // androidApplication() returns the Application registered through Koin's androidContext and
    // throws if none was set. It yields the same instance as get<Application>() in the other
    // definitions.
    viewModel {
        ChallengeTypeViewModel(
            application = androidApplication(),
            sharedPreferenceHelper = get(),
            addTransactionUseCase = get<AddTransactionUseCase>(),    
        )
    }

    // The single positional argument is resolved as LocalFeatureProvider. If the constructor's
    // first parameter type changes, this stops compiling rather than resolving a different
    // binding.
    viewModel {
        FeatureFlagsViewModel(get<LocalFeatureProvider>())
    }
}
