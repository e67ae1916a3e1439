package com.draroto.unefon

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The store has a newer version and remote config asks for a flexible update from
 * it; the home starts Play's flexible flow, and once the update is downloaded its Restart
 * snackbar installs it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class HomeUpdateTest {
  @After fun tearDown() = stopKoin()

  @Test fun availableUpdateStartsTheFlexibleFlowAndRestartInstallsIt() {
    val app = RuntimeEnvironment.getApplication()
    // The app gets its AppUpdateManager from Koin (AppModule); Play's own fake answers for the store.
    val store = FakeAppUpdateManager(app).apply { setUpdateAvailable(2) }
    loadKoinModules(module(override = true) { single<AppUpdateManager> { store } })
    // As if a fetch had brought the value minutes ago: remote config answers from its cache.
    val set = FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("flex_version_code" to 2L))
    repeat(50) { if (!set.isComplete) { Thread.sleep(100); Ui.idle() } }
    app.getSharedPreferences("frc_${app.getString(R.string.google_app_id)}_firebase_settings", 0).edit()
      .putLong("last_fetch_time_in_millis", System.currentTimeMillis()).commit()

    val home = Ui.openHomeAsGuest().get()
    assertTrue(store.isConfirmationDialogVisible)
    assertEquals(AppUpdateType.FLEXIBLE, store.typeForUpdateInProgress)

    store.userAcceptsUpdate()
    store.downloadStarts()
    store.downloadCompletes()
    Ui.idle()
    assertTrue(Ui.texts(home).toString(), Ui.texts(home).any { it.endsWith(":" + home.getString(R.string.new_version_ready)) })
    Ui.click(home, home.getString(R.string.new_version_ready_restart))
    assertTrue(store.isInstallSplashScreenVisible)
  }
}
