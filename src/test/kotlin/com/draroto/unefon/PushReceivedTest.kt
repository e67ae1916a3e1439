/*
 * Signs up an email user through the app's sign-up use case and hands ReceivedPush.receive a
 * payload with point_key 40 and type_key "bonus", as OneSignal would on arrival. It then polls
 * until the backend balance reads 40 and checks that the user's ledger holds exactly one BONUS
 * entry.
 */
package com.draroto.unefon

import app.data.store.AuthInfoStore
import app.usecase.auth.SignInUseCases
import com.draroto.core.network.api.request.SignUpWithEmailRequest
import com.onesignal.ReceivedPush
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A OneSignal push carrying points and a type is credited as a bonus when it arrives,
 * unopened: OneSignal hands it to the received handler the manifest names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class PushReceivedTest {
  private val backend = BackendApp.backend

  @After fun tearDown() = stopKoin()

  @Test fun receivedOneSignalPushWithPointsAndTypeCreditsABonusOnArrival() {
    val koin = KoinContextHandler.get()
    koin.get<SignInUseCases>()
      .signUpWithEmail(SignUpWithEmailRequest("default", "arrived@example.com", "secret123", "Ari", null, null)).blockingAwait()
    val id = koin.get<AuthInfoStore>().get().blockingGet()!!.userId

    ReceivedPush.receive(RuntimeEnvironment.getApplication(), "push-7", JSONObject().put("point_key", 40).put("type_key", "bonus"))
    // Each of up to 50 rounds calls Device.readyForBackgroundWork before reading the balance. A
    // timeout doesn't fail here; the assertions below do.
    waitFor { Device.readyForBackgroundWork(); backend.balanceOf(id) == 40 }

    assertEquals(40, backend.balanceOf(id))
    // The exact one-entry list also rules out a doubled credit, which would show up as two BONUS
    // entries.
    assertEquals(listOf("BONUS"), backend.withState { ledger.filter { it.user == id }.map { it.type } })
  }
}
