/*
 * Process-wide singleton that keeps the anonymous and registered-account flags and the current
 * user profile in memory. It persists the profile id, the anonymous id, a cancelled flag and a
 * rewarded-initialized flag in the private APP_PREF preferences file. initLocalStorage must run
 * first, because each preferences access goes through checkContext, which throws until the
 * application is stored. setIsAnon and shouldSendExtras together form a one-shot signal for
 * sending extras once an anonymous phase ends.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.draroto.core.data.entities.UserProfile;

public enum DrarotoLocalData {
    INSTANCE;

    private static final String USER_PROFILE_KEY = "USER_PROFILE_KEY";
    private static final String IS_CANCELLED_KEY = "IS_CANCELLED_KEY";
    private static final String REWARDED_INIT_KEY = "IS_REWARDED_INIT_KEY";
    private static final String ANON_ID = "ANON_ID";

    /**
     * These boxed flags stay null until initLocalStorage sets isAnon to true and the other two to
     * false.
     */
    private Boolean isAnon;
    private Boolean shouldSendExtrasFromAnonChange;
    private Application appContext;
    private Boolean registeredAccount;
    private UserProfile userProfile;

    private void checkContext() {
        if (appContext == null) {
            throw new IllegalArgumentException("Please add initLocalStorage(applicationContext) in your create method in the Application subclass.");
        }
    }

    public static String getAnonymousId() {
        final SharedPreferences preferences = getAppSharedPreferences();
        // While the user is anonymous, the stored anonymous id is not exposed and an empty string
        // is returned instead.
        if (INSTANCE.isAnon)
            return "";
        return preferences.getString(ANON_ID, "");
    }

    public static Boolean getIsAnon() {
        return INSTANCE.isAnon;
    }

    public static String getUserId() {
        // The fallback is computed on every call from the in-memory profile, so a profile must
        // have been set through saveUserProfile even when an id is already stored.
        return getAppSharedPreferences().getString(USER_PROFILE_KEY, INSTANCE.userProfile.getUserId());
    }

    private static SharedPreferences getAppSharedPreferences() {
        final DrarotoLocalData instance = DrarotoLocalData.INSTANCE;
        instance.checkContext();
        return instance.appContext.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE);
    }

    private static SharedPreferences getUserPreferences(@NonNull final String userProfileId) {
        final DrarotoLocalData instance = DrarotoLocalData.INSTANCE;
        instance.checkContext();
        return instance.appContext.getSharedPreferences(userProfileId, Context.MODE_PRIVATE);
    }

    public static UserProfile getUserProfile() {
        return INSTANCE.userProfile;
    }

    public static String getUserProfileId() {
        return getAppSharedPreferences().getString(USER_PROFILE_KEY, "");
    }

    public static synchronized void initLocalStorage(Application applicationContext) {
        // Rejects an Activity or any other non-application context by comparing the argument with
        // its own application context.
        if (!applicationContext.getApplicationContext().equals(applicationContext))
            throw new IllegalArgumentException("This method needs an application context");

        final DrarotoLocalData instance = DrarotoLocalData.INSTANCE;
        instance.appContext = applicationContext;
        instance.isAnon = true;
        // Reinitializing resets anonymous to true and clears both the extras signal and the
        // registered flag.
        instance.shouldSendExtrasFromAnonChange = instance.registeredAccount = false;
    }

    public static boolean isRewardedIsInitialized() {
        return getAppSharedPreferences().getBoolean(REWARDED_INIT_KEY, false);
    }

    public static boolean isUserCancelled() {
        return getAppSharedPreferences().getBoolean(IS_CANCELLED_KEY, false);
    }

    public static void saveAnonymousId(String userId) {
        final SharedPreferences.Editor editor = getAppSharedPreferences().edit();
        editor.putString(ANON_ID, userId);
        editor.apply();
    }

    /**
     * Only the profile id is persisted; the full profile lives in memory and is lost with the
     * process.
     */
    public static synchronized void saveUserProfile(final UserProfile userProfile) {
        final SharedPreferences.Editor editor = getAppSharedPreferences().edit();
        editor.putString(USER_PROFILE_KEY, userProfile.getUserId());
        editor.apply();

        final DrarotoLocalData instance = DrarotoLocalData.INSTANCE;
        instance.userProfile = userProfile;
    }

    public static void setIsAnon(Boolean isAnon) {
        final DrarotoLocalData instance = DrarotoLocalData.INSTANCE;
        instance.isAnon = isAnon;
        // Only a change to anonymous arms the extras signal; setting it to false leaves the signal
        // as it was.
        if (isAnon) {
            instance.shouldSendExtrasFromAnonChange = true;
        }
    }

    public static void setIsRegisteredAccount(Boolean isRegisteredAccount) {
        final DrarotoLocalData instance = DrarotoLocalData.INSTANCE;
        instance.registeredAccount = isRegisteredAccount;
    }

    public static void setRewardedIsIntialized(boolean isRewardedInitialized) {
        final SharedPreferences.Editor editor = getAppSharedPreferences().edit();
        editor.putBoolean(REWARDED_INIT_KEY, isRewardedInitialized);
        editor.apply();
    }

    public static void setUserCancelled() {
        DrarotoLogger.debug("DrarotoLocalData - User has cancelled their account.");
        final SharedPreferences.Editor editor = getAppSharedPreferences().edit();
        editor.putBoolean(IS_CANCELLED_KEY, true);
        editor.apply();
    }

    public static boolean shouldSendExtras() {
        final DrarotoLocalData instance = DrarotoLocalData.INSTANCE;
        // Fires once: after setIsAnon(true) and then setIsAnon(false) with no registered account,
        // the first call returns true and clears the signal, and the next call returns false.
        if (!instance.isAnon && instance.shouldSendExtrasFromAnonChange && !instance.registeredAccount) {
            DrarotoLogger.debug("DrarotoLocalData - sending Extras to backend.");
            instance.shouldSendExtrasFromAnonChange = false;
            return true;
        }
        return false;
    }

}
