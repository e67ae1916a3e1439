/*
 * Routes log messages to Android Log under one shared tag.
 */
package app.core;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.delegate.AppDelegate;

/**
 * The goal is to provide a centralized logging platform.
 *
 */
public final class DrarotoLogger {

    private static final String SYSTEM_TAG = "draroto_debug_tag";

    public static void debug(@NonNull final String message) {

        // Debug output appears only when the app delegate reports debug mode, while errors are
        // always logged.
        if (AppDelegate.Companion.isDebugMode())
            Log.d(SYSTEM_TAG, message);
    }

    public static void error(@Nullable final String message) {
        // A null or empty message is replaced by a fixed placeholder text.
        if (message == null || message.isEmpty()) {
            Log.e(SYSTEM_TAG, "empty tag");
            return;
        }
        Log.e(SYSTEM_TAG, message);
    }

}
