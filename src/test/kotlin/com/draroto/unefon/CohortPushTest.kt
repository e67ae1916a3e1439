package com.draroto.unefon

import android.os.Bundle
import app.data.dao.CohortDao
import com.draroto.core.business.service.fcm.MyFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * While the home screen is open, a "cohort_update" push moves the user to the
 * named cohort, which the app stores with the ad units of the cohort the backend gave it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class CohortPushTest {
  @After fun tearDown() = stopKoin()

  @Test fun cohortUpdatePushStoresTheNewCohortWithTheCurrentAdUnits() {
    Ui.openHomeAsGuest()
    val message = RemoteMessage(Bundle().apply {
      putString("from", "/topics/default")
      putString("type", "cohort_update")
      putString("cohort", "gold")
    })
    Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(message)

    val dao = KoinContextHandler.get().get<CohortDao>()
    fun stored() = runBlocking { dao.observeCohort("gold").first() }
    repeat(50) { if (stored() == null) { Thread.sleep(100); Ui.idle() } }
    assertEquals(listOf("ad-unit-banner", "ad-unit-interstitial"), stored()?.adUnits)
  }
}
