package com.draroto.unefon

import stubs.backend.BackendServer

/**
 * The app as tests and the start command run it: the backend stand-in serves on 127.0.0.1 (a free
 * port, one server per test JVM) and the app's "backend_base_url" setting points at it before
 * App.onCreate builds anything that talks to the backend.
 */
class BackendApp : App() {
  override fun onCreate() {
    // The platform names the main process after the package; Robolectric leaves it unset, and
    // WorkManager then takes this for a secondary process and runs no work.
    if (applicationInfo.processName == null) applicationInfo.processName = packageName
    getSharedPreferences("APP_PREF", MODE_PRIVATE).edit().putString("backend_base_url", backend.baseUrl).commit()
    super.onCreate()
  }

  companion object {
    val backend: BackendServer by lazy { BackendServer().apply { start() } }
  }
}
