package com.facebook.login

import android.content.Intent
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import java.util.Date

/**
 * What the Facebook login screen hands back to the fragment that started it, for an access token
 * [token]: the result LoginManager reads from the intent (the SDK's own types, package-private).
 */
fun facebookLoginResult(token: String, appId: String, userId: String): Intent {
  val permissions = setOf("email", "public_profile")
  val request = LoginClient.Request(LoginBehavior.NATIVE_WITH_FALLBACK, permissions, DefaultAudience.FRIENDS,
    "rerequest", appId, "auth-id")
  val access = AccessToken(token, appId, userId, permissions, emptySet(), emptySet(), AccessTokenSource.WEB_VIEW,
    Date(System.currentTimeMillis() + 3_600_000), Date(), Date())
  return Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, access))
}
