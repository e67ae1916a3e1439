/*
 * Registers the app's ViewModel factories in one Koin module, so Android's ViewModel machinery can
 * build each screen's ViewModel with its dependencies taken from the container. A viewModel block
 * runs when its ViewModel is first requested for an owner. Each get() inside it looks up a
 * definition by type: the type given in angle brackets, or otherwise the type inferred from the
 * constructor parameter. The module holds no state of its own, and shared collaborators such as
 * the profile manager, event tracker and preference helper come from other modules. A missing
 * definition fails when the affected ViewModel is created, not when this module loads.
 */
package app.di.modules

import android.app.Application
import app.cover.device.DeviceInfo
import app.analytics.AnalyticsLogger
import app.analytics.events.EventTracker
import app.challenge.ChallengeUseCase
import app.cohort.CohortUseCases
import app.api.ApiClient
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
import com.draroto.cover.ui.cover.CoverSettingsViewModel
import com.draroto.cover.data.viewmodels.CoverViewModel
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
        // AuthViewModel gets the widest set of dependencies. The bare get() calls take their type
        // from the constructor parameter, so retyping a parameter silently changes which
        // definition is looked up. earnPointsViewModel is resolved through the EarnPointsViewModel
        // definition further down, which builds a new instance on each resolution rather than
        // handing over one already held by a screen.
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
        // The explicit type arguments decide the binding, for example RewardsRepository for
        // getRewardUseCases and AnalyticsLogger for triggerUserPropertiesUseCase. Each parameter's
        // declared type must therefore be that type or a supertype of it for this block to
        // compile.
        RewardsViewModel(
            application = get<Application>(),
            redeemUseCases = get<RedeemRewardUseCase>(),
            redemptionDataSourceFactory = get<RewardsDataSourceFactory>(),
            getRewardUseCases = get<RewardsRepository>(),
            userProfileUseCases = get<UserProfileManager>(),
            triggerEventUseCase = get<EventTracker>(),
            preferenceHelper = get<SharedPreferenceHelper>(),
            triggerUserPropertiesUseCase = get<AnalyticsLogger>(),
            deleteRewardsUseCase = get<RewardsCohortDeleter>(),
            errorUtil = get(),
            exceptionHandler = get()
        )
    }
    
    // Interest ViewModel
    viewModel {
        // deleteUseCase and triggerEventUseCase have no type argument, so they resolve purely by
        // the declared parameter types of InterestViewModel.
        InterestViewModel(
            application = get<Application>(),
            interestUseCase = get<InterestRepository>(),
            updateUseCase = get<InterestSaver>(),
            deleteUseCase = get(),
            sharedPreferenceHelper = get<SharedPreferenceHelper>(),
            triggerEventUseCase = get(),
            errorUtil = get(),
            exceptionHandler = get(),
        )
    }
    
    // Input Validator ViewModel
    viewModel {
        // InputValidator goes through the same ViewModel factory as the others, so each owner that
        // asks for it gets its own instance, kept for that owner's lifetime.
        InputValidator(
            app = get(),
            config = get(),
        )
    }
    
    // Change Password ViewModel
    viewModel {
        // Every dependency here is inferred from the constructor. A new parameter needs a matching
        // definition in some loaded module, or creating this ViewModel throws.
        ChangePasswordViewModel(
            application = get(),
            updateUserPasswordUseCase = get(),
            getUserProfileUseCase = get(),
            triggerEventUseCase = get(),
            errorUtil = get(),
            exceptionHandler = get(),
        )
    }
    
    // Account ViewModel
    viewModel {
        // PointInfoRepository is looked up the same way EarnPointsViewModel looks it up. Whether
        // both receive one shared object depends on how that type is defined elsewhere.
        AccountViewModel(
            application = get<Application>(),
            getUserProfileUseCase = get<UserProfileManager>(),
            navigationUseCases = get<NavigationBus>(),
            preferenceHelper = get<SharedPreferenceHelper>(),
            triggerEventUseCase = get<EventTracker>(),
            logoutUseCase = get<LogoutUseCase>(),
            authInfoUseCases = get<AuthInfoUseCases>(),
            triggerUserPropertiesUseCase = get<AnalyticsLogger>(),
            updateChallengeUseCase = get<ChallengeUseCase>(),
            getPointInfoUseCase = get<PointInfoRepository>(),
            config = get(),
        )
    }

    // User Profile ViewModel
    viewModel {
        // Only reads from the profile manager, so it needs just the Application and
        // UserProfileManager.
        UserProfileViewModel(
            application = get<Application>(),
            getUserProfileUseCase = get<UserProfileManager>(),
        )
    }

    // Rewarded Video ViewModel
    viewModel {
        // Takes the same two inputs as UserProfileViewModel.
        RewardedVideoViewModel(
            application = get<Application>(),
            userProfileUseCases = get<UserProfileManager>(),
        )
    }

    // Email change & verification
    viewModel {
        // Follows the settings-screen pattern: UserProfileManager to read, UserProfileEditor to
        // write, EventTracker for events, and error helpers resolved by inferred type.
        EmailChangeViewModel(
            application = get(),
            verifyEmailUseCase = get<EmailVerificationUseCase>(),
            updateUserProfileUseCase = get<UserProfileEditor>(),
            getUserProfileUseCase = get<UserProfileManager>(),
            triggerEventUseCase = get<EventTracker>(),
            errorUtil = get(),
            exceptionHandler = get(),
        )
    }

    // Username change
    viewModel {
        // Same read and write pair as the email screen, without a verification use case.
        UserNameViewModel(
            application = get(),
            getUserProfileUseCase = get<UserProfileManager>(),
            updateUserProfileUseCase = get<UserProfileEditor>(),
            triggerEventUseCase = get<EventTracker>(),
            errorUtil = get(),
            exceptionHandler = get(),
        )
    }

    // Phone change & verification
    viewModel {
        // Adds PhoneVerificationUseCase to the same read, write and event-tracking set.
        PhoneVerificationViewModel(
            application = get(),
            getUserProfileUseCase = get<UserProfileManager>(),
            updateUserProfileUseCase = get<UserProfileEditor>(),
            verifyPhoneNumberUseCase = get<PhoneVerificationUseCase>(),
            triggerEventUseCase = get<EventTracker>(),
            errorUtil = get(),
            exceptionHandler = get(),
        )
    }

    // Earn Points ViewModel
    viewModel {
        // ApiClient is passed in as coverServiceRepository. This definition is also what
        // AuthViewModel's earnPointsViewModel = get() resolves to, and screens that want
        // CoverSettingsViewModel or CoverViewModel pass their own instance of it.
        EarnPointsViewModel(
            androidApplication = get<Application>(),
            coverServiceRepository = get<ApiClient>(),
            buildTransactionUseCase = get<AddTransactionUseCase>(),
            getPointInfoUseCase = get<PointInfoRepository>(),  
            userProfileUseCases = get<UserProfileManager>(),
            triggerEventUseCase = get<EventTracker>(),
            preferenceHelper = get<SharedPreferenceHelper>(),
            snoozingUtil = get(),
        )
    }
    // Settings ViewModel
    viewModel {
        // preferenceHelper is requested as SharedPreferenceHelper, while sharedPreferenceHelper
        // takes whatever type that parameter declares. ApiClient is looked up exactly as for
        // EarnPointsViewModel.
        SettingsViewModel(
            application = get<Application>(),
            logoutUseCase = get<LogoutUseCase>(),
            navigationUseCase = get<NavigationBus>(),
            userProfileUseCases = get<UserProfileManager>(),
            preferenceHelper = get<SharedPreferenceHelper>(),
            triggerEventUseCase = get<EventTracker>(),
            coverServiceRepository = get<ApiClient>(),
            sharedPreferenceHelper = get(),
            authInfoUseCases = get(),
            onBoardingProgressUseCase = get(),
        )
    }
    
    // Cancel Account ViewModel
    viewModel {
        // The Application parameter here is named androidApp, so the named argument has to match
        // that spelling.
        CancelAccountViewModel(
            androidApp = get<Application>(),
            cancelAccountUseCase = get<AccountUseCases>(),
            navigationUseCase = get<NavigationBus>(),
            triggerEventUseCase = get<EventTracker>(),
            exceptionHandler = get(),
        )
    }
    // Device ViewModel

    viewModel {
        // Positional argument: only the first constructor parameter is supplied, as a DeviceInfo.
        DeviceViewModel(
            get<DeviceInfo>()
        )
    }
    viewModel {
        // androidApplication() reads the Application registered through androidContext instead of
        // calling get<Application>(). It throws if the container was started without one.
        ChallengeTypeViewModel(
            application = androidApplication(),
            preferenceHelper = get(),
            buildTransactionUseCase = get<AddTransactionUseCase>(),    
        )
    }

    // Positional construction from LocalFeatureProvider alone.
    viewModel {
        FeatureFlagsViewModel(get<LocalFeatureProvider>())
    }

    // The account screen's cover switch, through the EarnPointsViewModel that the screen holds.
    viewModel { (earnPointsViewModel: EarnPointsViewModel) ->
        CoverSettingsViewModel(get<Application>(), earnPointsViewModel, get<SharedPreferenceHelper>(), get())
    }
    // The caller must supply an EarnPointsViewModel with parametersOf when requesting this.
    // Without it, the destructured parameter is missing and resolution fails. Passing the screen's
    // own instance lets CoverViewModel and that screen work on one EarnPointsViewModel instead of
    // a new one.
    viewModel { (earnPointsViewModel: EarnPointsViewModel) -> CoverViewModel(earnPointsViewModel) }
}
