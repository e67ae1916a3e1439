package com.draroto.unefon

import android.app.Application
import app.di.modules.AppKoinComponent

/** The Application named in the manifest: starts Koin with the app's modules. */
class App : Application() {
  override fun onCreate() {
    super.onCreate()
    AppKoinComponent().initKoin(this, emptyList())
  }
}
