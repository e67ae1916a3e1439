package com.google.firebase.messaging

import android.content.Context

/**
 * Firebase issued this device a messaging token earlier and keeps it in its token store, so asking
 * for the token answers from there. Robolectric has no Play services to issue one.
 */
object IssuedToken {
  fun keep(context: Context, senderId: String, token: String) =
    Store(context).saveToken("", senderId, token, Metadata(context).appVersionCode)
}
