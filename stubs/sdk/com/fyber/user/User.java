// Stand-in for the Fyber offerwall SDK 9.x (not served by any registry): only the members this app calls.
package com.fyber.user;

import android.content.Context;
import java.util.Date;

public final class User {
    private static UserGender gender;
    private static Date birthdate;
    private static boolean gdprConsent;

    private User() {}

    public static void setGdprConsent(boolean consent, Context context) { gdprConsent = consent; }

    public static void setGender(UserGender value) { gender = value; }

    public static void setBirthdate(Date value) { birthdate = value; }
}
