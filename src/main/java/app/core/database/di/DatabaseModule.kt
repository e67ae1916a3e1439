/*
 * Registers a Koin module that holds one shared CoreDatabase, one private SharedPreferences file
 * and one Play2PayNativeCache. Each DAO comes from a factory that resolves the database singleton
 * with get() and reads the matching property.
 */
package app.core.database.di

import android.content.Context
import com.draroto.core.data.database.CoreDatabase
import com.mopub.nativeads.Play2PayNativeCache
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

val databaseModule: Module = module {
    // APP Database
    single {
        // androidApplication() only works if the Koin container was started with an Android
        // context; otherwise resolving this single fails.
        CoreDatabase.getInstance(androidApplication())
    }


    // APP Shared Pref
    single {
        androidContext().getSharedPreferences("APP_PREF", Context.MODE_PRIVATE)
    }


    // DAO's
    factory { provideBalanceDao(get()) }
    // A factory runs again on every injection, but it only reads a property of the same single
    // CoreDatabase.
    factory { provideChallengeDao(get()) }
    factory { provideCohortDao(get()) }
    factory { provideDailyChallengeDao(get()) }
    factory { provideHomeTabsDao(get()) }
    factory { provideInterestDao(get()) }
    factory { provideMilestoneDao(get()) }
    factory { provideStreakDao(get()) }
    factory { provideTransactionDao(get()) }
    factory { provideVideoDao(get()) }
    factory { provideAlertDao(get()) }

    single {
        Play2PayNativeCache(androidContext())
    }
}

/**
 * Each return type is inferred from the database property, so changing that property's type
 * changes the type Koin registers it under.
 */
fun provideBalanceDao(database: CoreDatabase) = database.balanceDao
fun provideChallengeDao(database: CoreDatabase) = database.challengeDao
fun provideCohortDao(database: CoreDatabase) = database.cohortDao
fun provideDailyChallengeDao(database: CoreDatabase) = database.dailyChallengeDao
fun provideHomeTabsDao(database: CoreDatabase) = database.homeTabsDao
fun provideInterestDao(database: CoreDatabase) = database.interestDao
fun provideMilestoneDao(database: CoreDatabase) = database.milestoneDao
fun provideStreakDao(database: CoreDatabase) = database.streakDao
fun provideTransactionDao(database: CoreDatabase) = database.transactionDao
fun provideVideoDao(database: CoreDatabase) = database.videoDao
fun provideAlertDao(database: CoreDatabase) = database.alertDao
