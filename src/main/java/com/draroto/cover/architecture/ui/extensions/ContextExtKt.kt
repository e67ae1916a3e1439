package com.draroto.cover.architecture.ui.extensions

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.delegate.AppState

/**
 * Extension function for the application [Context] destined for creating an [AlertDialog]
 * to present a progress dialog which cannot be cancelled. That latter condition triggers
 * setting the [AlertDialog.Builder.setCancelable] to false.
*/
fun Context.createProgressDialog(messageRes: Int): AlertDialog {
    // Back and outside touches do not dismiss it, so the caller must dismiss it.
    return AlertDialog.Builder(this)
        .setMessage(getString(messageRes))
        .setCancelable(false)
        .create()
}
/**
 * Extension function for the application [Context] that is destined for the reading of the
 * file at a given [filePath] that is in the context's [Resources.getAssets] and returns the
 * file's text.
 * Notice that this function uses reading operation and returns string within the scope of [use].
*/
fun Context.readAsset(filePath: String): String {
    // use closes the reader even if reading fails. A missing asset makes open throw an
    // IOException.
    return resources.assets.open(filePath).bufferedReader().use { it.readText() }
}
/**
 * Extension function for the application [Context] that starts the authentication activity.
 * When [startAsGuest] is true, the intent asks for a guest login leading to sign up;
 * otherwise the activity is brought to the top with [restartAuthActivityKey] set to true.
*/
fun Context.startAuthActivity(startAsGuest: Boolean, restartAuthActivityKey: String = "") {
    val intent = AppState.graphNavigation.createIntent(this)
    // Guest start asks for sign up rather than sign in and adds no activity flags.
    if (startAsGuest) {
        intent.putExtra("SHOULD_STARTUP_LOGIN_AS_GUEST", true)
        intent.putExtra("TO_SIGN_IN", false)
        intent.putExtra("TO_SIGN_UP", true)
        startActivity(intent)
    } else {
        // An existing instance is brought to the top and the activities above it are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra(restartAuthActivityKey, true)
        startActivity(intent)
    }
}
/**
 * Extension function for the application [Context] that sends a local "cover-timer"
 * broadcast asking for the notification's points text to be updated.
*/
fun Context.updateNotificationPoints() {
    // Only receivers registered with LocalBroadcastManager for action "cover-timer" in this
    // process receive it.
    val intent = Intent("cover-timer")
    intent.putExtra("should_update_text", true)
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
}
