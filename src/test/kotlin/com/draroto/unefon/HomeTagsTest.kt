package com.draroto.unefon

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.draroto.cover.ui.account.AccountActivity
import com.onesignal.OneSignal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The account screen tags the user in OneSignal (and analytics) from its profile;
 * after the user changes the name on the profile screen, the name tag holds the new first name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendApp::class, instrumentedPackages = ["com.onesignal"], shadows = [ShadowOneSignalTags::class])
class HomeTagsTest {
  private val backend = BackendApp.backend

  @After fun tearDown() = stopKoin()

  @Test fun changedNameIsTaggedWithItsFirstWord() {
    val id = backend.withState {
      val a = newAccount(null, null)
      setPassword(a, "secret123")
      a.email = "tags@example.com"; a.name = "Ana Lopez"; a.verifiedEmail = true
      becomeUser(a)
      a.id
    }
    val account = signIn("tags@example.com", "secret123")
    assertEquals("Ana", ShadowOneSignalTags.tags["name"])
    assertEquals(id, ShadowOneSignalTags.tags["draroto_user_id"])
    assertEquals("logged_in", ShadowOneSignalTags.tags["account_status"])

    Ui.clickId(account, R.id.btn_menu_profile)
    Ui.settle()
    Ui.clickId(account, R.id.changeNameLayout)
    Ui.type(account, R.id.tiet_user_name, "Marta Ruiz")
    Ui.clickId(account, R.id.btn_update)
    Ui.settle()

    assertEquals("Marta Ruiz", account.findViewById<TextView>(R.id.textViewUserName).text.toString())
    assertEquals("Marta", ShadowOneSignalTags.tags["name"])
  }

  /** Splash, "I already have an account", Agree, email sign-in: the account screen. */
  private fun signIn(email: String, password: String): FragmentActivity {
    val auth = Ui.openSignIn()
    Ui.signInWithEmail(auth, email, password)
    val started = Ui.nextStarted(auth)!!
    assertEquals(AccountActivity::class.java.name, started.component?.className)
    return Robolectric.buildActivity(AccountActivity::class.java, started).setup().get().also { Ui.settle() }
  }
}

/**
 * OneSignal holds tags back until its servers answer the app's params request, which they can't
 * here: the tags the app sends are kept as OneSignal's servers would receive them.
 */
@Implements(OneSignal::class)
class ShadowOneSignalTags {
  companion object {
    val tags = linkedMapOf<String, String>()

    @JvmStatic @Implementation
    fun sendTag(key: String, value: String) { tags[key] = value }
  }
}
