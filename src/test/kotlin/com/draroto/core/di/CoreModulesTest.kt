/*
 * Loads the database, network and repository Koin modules into the context the application already
 * started. It checks that the database Koin returns is the one getInstance returns, and that each
 * DAO binding is the same object as the matching database property. It also checks the
 * SharedPreferences binding against the APP_PREF file and that the native ad cache resolves to a
 * single object. tearDown stops Koin and closes and clears CoreDatabase's static instance, so the
 * next test builds its own.
 */
package com.draroto.core.di

import android.content.SharedPreferences
import app.core.database.di.databaseModule
import app.core.database.di.networkModule
import app.core.database.di.repositoryModule
import app.data.dao.AlertDao
import app.data.dao.BalanceDao
import app.data.dao.BaseDao
import app.data.dao.ChallengeDao
import app.data.dao.CohortDao
import app.data.dao.DailyChallengeDao
import app.data.dao.HomeTabDao
import app.data.dao.ProgressDao
import app.data.dao.RewardDao
import app.data.dao.SettingsDao
import app.data.dao.TransactionValueDao
import com.draroto.core.data.database.CoreDatabase
import com.mopub.nativeads.Play2PayNativeCache
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The database, network and repository modules loaded next to the app's own: the database module
 * builds each binding it declares, every DAO from the one database. (The network and repository
 * bindings also need AppSettings and DeviceInfo from the app's modules.)
 */
@RunWith(RobolectricTestRunner::class)
class CoreModulesTest {
  @After fun tearDown() {
    stopKoin()
    // Same reflective reset as in the database tests: the private static instance is closed, then
    // set to null.
    CoreDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.let {
      (it.get(null) as CoreDatabase?)?.close()
      it.set(null, null)
    }
  }

  @Test fun databaseModuleBuildsTheDatabaseAndItsDaos() {
    // loadKoinModules adds to the running Koin context, so it needs the context started by the
    // application.
    loadKoinModules(listOf(databaseModule, networkModule, repositoryModule))
    val koin = KoinContextHandler.get()
    val db = koin.get<CoreDatabase>()
    // assertSame compares identity, so a second database built by the module would fail here even
    // if it were equal.
    assertSame(db, CoreDatabase.getInstance(RuntimeEnvironment.getApplication()))
    assertSame(db.balanceDao, koin.get<BalanceDao>())
    assertSame(db.challengeDao, koin.get<ChallengeDao>())
    assertSame(db.cohortDao, koin.get<CohortDao>())
    assertSame(db.dailyChallengeDao, koin.get<DailyChallengeDao>())
    assertSame(db.homeTabsDao, koin.get<HomeTabDao>())
    // The pairs match each property to the type its binding declares, not to a similar name:
    // interestDao is looked up as TransactionValueDao, milestoneDao as BaseDao, and so on.
    assertSame(db.interestDao, koin.get<TransactionValueDao>())
    assertSame(db.milestoneDao, koin.get<BaseDao>())
    assertSame(db.streakDao, koin.get<RewardDao>())
    assertSame(db.transactionDao, koin.get<ProgressDao>())
    assertSame(db.videoDao, koin.get<SettingsDao>())
    assertSame(db.alertDao, koin.get<AlertDao>())
    // Mode 0 is MODE_PRIVATE. Android hands out one SharedPreferences object per name within a
    // process, so identity here shows the binding uses the APP_PREF file.
    assertSame(koin.get<SharedPreferences>(),
      RuntimeEnvironment.getApplication().getSharedPreferences("APP_PREF", 0))
    // Two lookups that return one object show that the cache is bound as a single instance, not
    // built on each request.
    assertSame(koin.get<Play2PayNativeCache>(), koin.get<Play2PayNativeCache>())
  }
}
