/*
 * Wraps a Firebase RemoteMessage; as a plain class it compares by identity.
 */
package com.draroto.core.data.entities

import com.google.firebase.messaging.RemoteMessage

class MessageEvent(
    var message: RemoteMessage
)
