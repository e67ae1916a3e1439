package com.draroto.core.network

import android.app.Application
import app.core.CryptoHelper
import app.cover.device.DeviceInfo
import com.draroto.core.network.api.request.SignUpWithAnonymousUserRequest
import com.draroto.core.network.api.retrofit.client.DefaultAuthenticationApi
import com.draroto.core.network.api.retrofit.client.DefaultUserApi
import com.draroto.core.network.api.retrofit.sources.provider.RFAuthenticationProvider
import com.draroto.core.network.api.retrofit.sources.remote.RFUserProfileRemoteDataSource
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendServer
import unnamed.BrandConfig

/**
 * The Rx Retrofit clients, built as the data module builds them, against the backend stand-in: a
 * guest signs up and its profile is read back.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyNetworkTest {
  private val server = BackendServer()
  private val app: Application = RuntimeEnvironment.getApplication()

  @Before fun start() {
    server.start()
    app.getSharedPreferences("APP_PREF", 0).edit().putString("backend_base_url", server.baseUrl).commit()
  }

  @After fun stop() {
    server.stop()
    stopKoin()
  }

  @Test fun guestSignsUpAndReadsItsProfile() {
    val config = BrandConfig(app)
    val deviceInfo = DeviceInfo(OkHttpClient(), app, CryptoHelper(config))
    val userApi = DefaultUserApi(app, deviceInfo, config)
    val auth = RFAuthenticationProvider.getInstance(DefaultAuthenticationApi(app, deviceInfo, config), userApi)

    val authInfo = auth.signUpWithAnonymous(SignUpWithAnonymousUserRequest("guest-1", config.cohort, "secret"))
      .blockingGet()
    assertEquals("guest-1", authInfo.userId)

    val profile = RFUserProfileRemoteDataSource.getInstance(userApi).get(authInfo).blockingGet()
    assertEquals("guest-1", profile.userId)
    assertNotNull(profile.dateJoined)
  }
}
