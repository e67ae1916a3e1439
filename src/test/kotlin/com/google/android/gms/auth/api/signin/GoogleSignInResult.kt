package com.google.android.gms.auth.api.signin

import android.content.Intent
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * What Google's sign-in screen hands back for a signed-in account: the two extras
 * GoogleSignIn.getSignedInAccountFromIntent reads (the status and the account). The account is
 * made with the library's own (package-private) constructor, the only way to give it a server
 * auth code: version, id, ID token, email, display name, photo, server auth code, expiry (s),
 * obfuscated id, granted scopes, given name, family name.
 */
fun googleSignInResult(idToken: String, serverAuthCode: String, email: String): Intent {
  val account = GoogleSignInAccount(3, "google-id", idToken, email, "Gina", null, serverAuthCode,
    System.currentTimeMillis() / 1000 + 3600, "google-id", emptyList(), "Gina", null)
  return Intent().putExtra("googleSignInStatus", Status(CommonStatusCodes.SUCCESS))
    .putExtra("googleSignInAccount", account)
}
