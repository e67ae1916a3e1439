package com.draroto.unefon

import android.os.Looper
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.delegate.AppDelegate
import com.draroto.core.data.helpers.SharedPreferenceHelper
import com.draroto.cover.android.work.CoverWorkerFactory
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The delegate's run-once guard lives for the whole process, so the test of a full start runs first.
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AppStartTest {
  @After fun tearDown() = stopKoin()

  @Test fun manifestApplicationStartsKoinWithTheAppModules() {
    assertTrue(RuntimeEnvironment.getApplication() is App)
    val prefs = KoinContextHandler.get().get<SharedPreferenceHelper>()
    prefs.put("probe", "value")
    val file = RuntimeEnvironment.getApplication().getSharedPreferences("APP_PREF", 0)
    assertEquals("value", file.getString("probe", null))
  }

  @Test fun applicationStartRunsTheDelegateToItsEndOnce() {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(Looper.getMainLooper()).idle()
    // WorkManager was initialized with the app's worker factory from Koin.
    val workManager = WorkManager.getInstance(app) as WorkManagerImpl
    assertSame(KoinContextHandler.get().get<CoverWorkerFactory>(), workManager.configuration.workerFactory)
    // The feature flags were loaded: the remote-config defaults of the app are in place.
    val remoteConfig = FirebaseRemoteConfig.getInstance()
    repeat(50) { if (!remoteConfig.getBoolean("setting_debug_firebase")) Thread.sleep(100) } // defaults load off the main thread
    assertTrue(remoteConfig.getBoolean("setting_debug_firebase"))
    assertEquals(-1L, remoteConfig.getLong("force_staleness_days"))
    // A second call returns at the run-once guard (initializing WorkManager again would throw).
    AppDelegate().initialize(app)
    assertSame(workManager, WorkManager.getInstance(app))
  }
}
