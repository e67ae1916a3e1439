package com.draroto.unefon

import android.app.Application
import app.delegate.AppDelegate
import app.di.modules.AppKoinComponent

/** The Application named in the manifest: starts Koin with the app's modules, then the SDKs. */
open class App : Application() {
  override fun onCreate() {
    super.onCreate()
    AppKoinComponent().initKoin(this, listOf(unnamed.appModule))
    AppDelegate().initialize(this)
  }
}
