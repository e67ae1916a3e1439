package app.di.modules

import app.balance2.BalanceProvider
import app.balance2.ChallengesViewModel
import app.balance2.CohortProvider
import app.balance2.HomeViewModel
import app.balance2.InterestViewModel
import app.balance2.NavigationViewModel
import app.balance2.OfferRewardPartners
import app.balance2.SurveyRewardPartners
import app.balance2.TransactionViewModel
import app.balance2.VideosViewModel
import app.domain.interactor.AppVersionInteractor
import app.domain.interactor.ChallengeStatusUpdater
import app.domain.interactor.ChallengesUseCase
import app.domain.interactor.ClearTransactions
import app.domain.interactor.DailyChallengeInteractor
import app.domain.interactor.DailyChallengesUseCase
import app.domain.interactor.DeleteHomeContent
import app.domain.interactor.GetAlerts
import app.domain.interactor.GetBalance
import app.domain.interactor.GetVideosData
import app.domain.interactor.HomeTabsUseCase
import app.domain.interactor.InterestsUseCase
import app.domain.interactor.StreakInteractor
import app.domain.interactor.StreakUseCase
import app.domain.interactor.SubmitChallengeUseCase
import app.domain.interactor.TransactionsInteractor
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The use cases over the Store4 repositories (repositoryModule): each lookup builds a new one.
 */
val storeModule: Module = module {
    // One balance for the app: the account toolbar shows what the home and rewards screens fetch.
    single { BalanceProvider(getBalance = get(), preferenceHelper = get()) }
    factory { GetBalance(repository = get()) }
    factory { TransactionsInteractor(repository = get()) }
    factory { HomeTabsUseCase(repository = get()) }
    factory { GetAlerts(api = get(), dao = get(), preferences = get()) }
    factory { DeleteHomeContent(streakRepository = get(), challengesRepository = get(), homeTabsRepository = get(), videoRepository = get()) }
    factory { ChallengesUseCase(repository = get()) }
    factory { DailyChallengesUseCase(repository = get()) }
    factory { StreakUseCase(repository = get()) }
    factory { ClearTransactions(repository = get()) }
    factory { StreakInteractor(repository = get()) }
    factory { ChallengeStatusUpdater(repository = get(), exceptionHandler = get(), errorUtil = get()) }
    factory { DailyChallengeInteractor(repository = get()) }
    factory { AppVersionInteractor(repository = get()) }
    factory { SubmitChallengeUseCase(repository = get()) }
    factory { GetVideosData(application = androidApplication(), videoInfoRepository = get(), cohortRepository = get(), sharedPreferenceHelper = get()) }
    factory { InterestsUseCase(repository = get()) }
    factory { CohortProvider(getCohort = get()) }
}

/**
 * The view models of the home screen and its tabs, over storeModule's use cases.
 */
val remoteDataModule: Module = module {
    viewModel {
        HomeViewModel(getHomeTabs = get(), getAlerts = get(), sharedPreferenceHelper = get(), deleteHomeContent = get(),
            triggerEventUseCase = get(), balanceProvider = get(), cohortProvider = get(), cohortUseCases = get())
    }
    viewModel {
        ChallengesViewModel(getChallenges = get(), getDailyChallenges = get(), getStreaks = get(), deleteChallenge = get(),
            updateStreaks = get(), updateChallenges = get(), updateDC = get(), eventUseCase = get(), propertiesUseCase = get(),
            sharedPreferenceHelper = get(), updateAppVersion = get(), config = get())
    }
    viewModel { TransactionViewModel(getTransactions = get()) }
    viewModel { VideosViewModel(getVideosData = get()) }
    viewModel { OfferRewardPartners(application = androidApplication()) }
    viewModel { SurveyRewardPartners(application = androidApplication()) }
    viewModel { InterestViewModel(getInterests = get()) }
    viewModel { NavigationViewModel() }
}
