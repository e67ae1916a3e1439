package com.draroto.unefon

import com.draroto.core.data.helpers.SharedPreferenceHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
  @After fun tearDown() = stopKoin()

  @Test fun manifestApplicationStartsKoinWithTheAppModules() {
    assertTrue(RuntimeEnvironment.getApplication() is App)
    val prefs = KoinContextHandler.get().get<SharedPreferenceHelper>()
    prefs.put("probe", "value")
    val file = RuntimeEnvironment.getApplication().getSharedPreferences("APP_PREF", 0)
    assertEquals("value", file.getString("probe", null))
  }
}
