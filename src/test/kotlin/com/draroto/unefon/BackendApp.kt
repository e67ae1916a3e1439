package com.draroto.unefon

import android.provider.Settings
import com.google.firebase.messaging.IssuedToken
import stubs.backend.BackendServer

/**
 * The app as tests and the start command run it: the backend stand-in serves on 127.0.0.1 (a free
 * port, one server per test JVM) and the app's "backend_base_url" setting points at it before
 * App.onCreate builds anything that talks to the backend.
 */
class BackendApp : App() {
  override fun onCreate() {
    getSharedPreferences("APP_PREF", MODE_PRIVATE).edit().putString("backend_base_url", backend.baseUrl).commit()
    // Android names an app's process after its package unless the manifest says otherwise;
    // Robolectric leaves it unnamed, and WorkManager runs work only in the default process.
    applicationInfo.processName = packageName
    // Every device has an ANDROID_ID (the fingerprint's device id); Robolectric's has none.
    Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
    super.onCreate()
    // The home screen asks Firebase for the device's messaging token; Robolectric can't issue one.
    IssuedToken.keep(this, getString(R.string.gcm_defaultSenderId), "fcm-device-token")
  }

  companion object {
    val backend: BackendServer by lazy { BackendServer().apply { start() } }
  }
}
