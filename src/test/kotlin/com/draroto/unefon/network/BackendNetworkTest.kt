package com.draroto.unefon.network

import app.api.account.AuthApi
import app.api.remote.BaseApi
import app.api.remote.TransactionApi
import app.contract.AppSettings
import app.cover.device.ErrorMapper
import app.result.ActionResult
import app.screen.Screen
import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.Transaction
import com.draroto.core.data.entities.TransactionExtras
import com.draroto.core.data.types.TransactionSource
import com.draroto.core.data.types.TransactionStatus
import com.draroto.core.data.types.TransactionType
import com.draroto.core.network.api.request.SignInWithEmailRequest
import com.draroto.core.network.api.request.SignUpWithAnonymousUserRequest
import com.draroto.core.network.api.request.SignUpWithEmailRequest
import com.draroto.core.network.api.retrofit.sources.remote.RFBalanceRemoteDataSource
import com.draroto.core.network.exceptions.NetworkException
import java.util.Date
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import com.draroto.unefon.BackendApp
import com.draroto.unefon.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's auth, transaction and balance APIs against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class BackendNetworkTest {
  private val server = AppBackend.server
  /**
   * These are getters, not stored values: each read asks the Koin that is current, which belongs
   * to the running test's application start.
   */
  private val auth get() = AppBackend.koin.get<AuthApi>()
  private val cohort get() = AppBackend.koin.get<AppSettings>().cohort

  @After fun stop() = stopKoin()

  /**
   * Casts the BaseApi binding to RFBalanceRemoteDataSource; if Koin binds another type, this
   * throws ClassCastException.
   */
  private fun balance(authInfo: AuthInfo) =
    (AppBackend.koin.get<BaseApi>() as RFBalanceRemoteDataSource).get(authInfo).blockingGet()

  @Test fun guestTokenOpensTheNextAuthenticatedCall() {
    // A registration with an id and no email makes the server create a guest account, so isSignUp
    // is true and the guest flag is set.
    val authInfo = auth.signUpWithAnonymous(SignUpWithAnonymousUserRequest("device-1", cohort, "device-pass"))
      .blockingGet()
    assertEquals("device-1", authInfo.userId)
    assertTrue(authInfo.isSignUp)
    assertTrue(server.withState { accounts.getValue("device-1").guest })

    server.creditPoints("device-1", 40)
    val balance = balance(authInfo)
    assertEquals("device-1", balance.userId)
    assertEquals(40, balance.current)
  }

  @Test fun wrongPasswordIsRefusedAsAnInvalidPassword() {
    auth.signUpWithEmail(SignUpWithEmailRequest(cohort, "ana@example.com", "right-pass", "Ana", null, null)).blockingGet()

    // test() followed by awaitDone collects the error instead of throwing as blockingGet would.
    // single() fails unless exactly one error arrived.
    val error = auth.signInWithEmail(SignInWithEmailRequest(null, "ana@example.com", "wrong-pass")).test()
      .awaitDone(10, TimeUnit.SECONDS).errors().single()
    assertTrue(error is NetworkException)
    error as NetworkException
    assertEquals(400, error.getCode())
    assertEquals(4, error.getError())
    // What the email screen shows for it.
    val shown = AppBackend.koin.get<ErrorMapper>().mapError(error, Screen.EMAIL_OTP)
    assertEquals(ActionResult.Status.FAILED, shown.takeStatus())
    assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_invalid_password), shown.getMessage())
    // The failed attempt is counted on the server account; a later successful login sets the count
    // back to zero.
    assertEquals(1, server.withState { byEmail("ana@example.com")!!.failedLogins })

    val signedIn = auth.signInWithEmail(SignInWithEmailRequest(null, "ana@example.com", "right-pass")).blockingGet()
    // The email account's id was generated by the server, so it is read back from the server state
    // rather than written into the test.
    assertEquals(server.withState { byEmail("ana@example.com")!!.id }, signedIn.userId)
  }

  @Test fun postedTransactionMovesTheBalance() {
    val authInfo = auth.signUpWithAnonymous(SignUpWithAnonymousUserRequest("device-2", cohort, "device-pass"))
      .blockingGet()
    val now = Date()
    val video = Transaction("tx-1", "device-2", 5, TransactionSource.IRONSOURCE, TransactionType.REWARDED,
      TransactionStatus.PENDING, now, now, TransactionExtras())

    val response = AppBackend.koin.get<TransactionApi>().post(video, authInfo)
    assertTrue(response.isSuccessful)
    val posted = response.body()!!
    assertEquals(TransactionStatus.COMPLETE, posted.status)
    assertEquals(5, posted.extras.balance)

    // The balance is checked twice: once in the server state and once through the app's own
    // balance call.
    assertEquals(5, server.balanceOf("device-2"))
    assertEquals(5, balance(authInfo).current)
  }
}
