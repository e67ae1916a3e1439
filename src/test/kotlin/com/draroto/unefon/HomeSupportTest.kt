/*
 * Checks the drawer's support item. Clicking it must start Zendesk's HelpCenterActivity with
 * exactly one request configuration, and the guest's user id must become the name of Zendesk's
 * anonymous identity. Earlier started intents are drained first, so the intent checked is the one
 * the click started.
 */
package com.draroto.unefon

import android.os.Build
import app.data.store.AuthInfoStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.request.RequestActivity

/**
 * The drawer's support item opens the Zendesk help center with the app's request
 * form (app and Android versions, the ticket tag); the guest is known to Zendesk by its user id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class)
class HomeSupportTest {
  @After fun tearDown() = stopKoin()

  @Test fun drawerSupportOpensTheHelpCenterWithTheRequestForm() {
    val home = Ui.openHomeAsGuest().get()
    // The guest's id is read from the Koin-held store, and the last assertion compares it with the
    // Zendesk identity's name.
    val id = KoinContextHandler.get().get<AuthInfoStore>().get().blockingGet()!!.userId
    while (shadowOf(home).nextStartedActivity != null) Unit

    Ui.clickId(home, R.id.btn_menu_support)

    val started = Ui.nextStarted(home)!!
    assertEquals(HelpCenterActivity::class.java.name, started.component?.className)
    // `getSerializableExtra(String)` is deprecated on newer SDKs, and the cast to `List<Any>`
    // cannot be checked at runtime. `single()` fails if there is not exactly one configuration.
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    val form = (started.getSerializableExtra(HelpCenterActivity.EXTRA_CONFIGURATIONS) as List<Any>)
      .single() as RequestActivity.RequestConfiguration
    // Each custom field is reduced to an id and value pair; the second value must equal the
    // running SDK level.
    assertEquals(listOf(360000000001L to "1.0", 360000000002L to "${Build.VERSION.SDK_INT}"),
      form.customFields.map { it.id to it.value })
    assertEquals(listOf("android_app"), form.tags)
    assertEquals(id, (Zendesk.INSTANCE.identity as AnonymousIdentity).name)
  }
}
