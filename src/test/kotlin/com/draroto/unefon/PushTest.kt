package com.draroto.unefon

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import app.data.store.AuthInfoStore
import app.data.store.TransactionStore
import app.usecase.auth.SignInUseCases
import com.draroto.core.business.service.fcm.MyFirebaseMessagingService
import com.draroto.core.data.types.Order
import com.draroto.core.data.types.TransactionStatus
import com.draroto.core.network.api.request.SignUpWithEmailRequest
import com.draroto.cover.ui.account.AccountActivity
import com.google.firebase.messaging.RemoteMessage
import com.onesignal.OpenedPush
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An FCM data message about points makes the app post its local notification,
 * which opens the account; a tapped OneSignal push carrying points gives the user a bonus
 * transaction that reaches the backend and opens the account with those points; a user message
 * that asks for a logout signs the user out.
 */
// The delegate's run-once guard lives for the whole process: the OneSignal handler registered at
// start is the first test's, so the test that needs it runs first.
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class PushTest {
  private val backend = BackendApp.backend
  private val app get() = RuntimeEnvironment.getApplication()

  @After fun tearDown() = stopKoin()

  @Test fun topicDataMessageAboutCoverPointsPostsTheLocalNotificationThatOpensTheAccount() {
    val coverPoints = mapOf("type" to "transaction", "transaction_type" to "COVER_TBR", "amount" to "25", "user_balance" to "7")
    val manager = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    // Only messages from a topic or sent straight to the device by the app's own sender are handled.
    receive(coverPoints, from = "123456789")
    assertEquals(0, manager.allNotifications.size)
    receive(coverPoints, from = app.getString(R.string.gcm_defaultSenderId))
    assertEquals(1, manager.allNotifications.size)
    (app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()

    receive(coverPoints)

    val notifications = manager.allNotifications
    assertEquals(1, notifications.size)
    val shown = shadowOf(notifications.single())
    assertEquals("You have points waiting for you", shown.contentTitle)
    assertEquals(R.drawable.brand_icon, notifications.single().smallIcon.resId)
    val opens = shadowOf(notifications.single().contentIntent).savedIntent
    assertEquals(AccountActivity::class.java.name, opens.component?.className)
  }

  @Test fun openedOneSignalPushWithPointsAddsABonusThatReachesTheBackend() {
    koin.get<SignInUseCases>()
      .signUpWithEmail(SignUpWithEmailRequest("default", "pushed@example.com", "secret123", "Pat", null, null)).blockingAwait()
    val id = koin.get<AuthInfoStore>().get().blockingGet()!!.userId

    OpenedPush.open("push-42", JSONObject().put("point_key", 30).put("ga_key", "Spring"))
    fun pending() = koin.get<TransactionStore>().getByStatus(id, TransactionStatus.PENDING, Order.OLD_FIRST)
      .subscribeOn(Schedulers.io()).blockingGet().orEmpty()
    waitFor { Device.readyForBackgroundWork(); backend.balanceOf(id) == 30 && pending().isEmpty() }

    assertEquals(30, backend.balanceOf(id))
    assertEquals(listOf("BONUS"), backend.withState { ledger.filter { it.user == id }.map { it.type } })
    val opened = shadowOf(app).nextStartedActivity
    assertEquals(AccountActivity::class.java.name, opened.component?.className)
    assertEquals(30, opened.getIntExtra(app.getString(R.string.pointRewardKey), 0))
    assertEquals(emptyList<Any>(), pending())
  }

  @Test fun topicUserMessageWithLogoutSignsTheUserOut() {
    koin.get<SignInUseCases>()
      .signUpWithEmail(SignUpWithEmailRequest("default", "leaver@example.com", "secret123", "Lou", null, null)).blockingAwait()
    fun token() = koin.get<AuthInfoStore>().get().subscribeOn(Schedulers.io()).blockingGet()?.token.orEmpty()
    assertTrue(token().isNotEmpty())

    receive(mapOf("type" to "user_details", "logout" to "true"))
    waitFor { token().isEmpty() }

    assertEquals("the token is still stored", "", token())
  }

  /** A data message (by default from the cohort's topic), as Firebase hands it to the app's messaging service. */
  private fun receive(data: Map<String, String>, from: String = "/topics/default") {
    val message = RemoteMessage(Bundle().apply {
      putString("from", from)
      data.forEach { (k, v) -> putString(k, v) }
    })
    Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(message)
    Ui.idle()
  }

  private val koin get() = KoinContextHandler.get()

  /** Rx work and the workers run on their own threads and answer through the main looper. */
  private fun waitFor(done: () -> Boolean) {
    repeat(50) { if (done()) return; Thread.sleep(100); Ui.idle() }
  }
}
