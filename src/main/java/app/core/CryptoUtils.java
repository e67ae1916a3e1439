/*
 * Static helpers that produce random UUID strings and a Base64 MD5 digest built from a salt, a
 * timestamp and a limit.
 */
package app.core;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public final class CryptoUtils {

    public static String newUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * The digest input is the salt, then the date formatted to the second in the default locale,
     * then the limit in decimal, so a limit of 10 appends the two characters 1 and 0.
     */
    public static String md5Signature(String salt, Date date, int limit) throws NoSuchAlgorithmException {
        final StringBuilder message = new StringBuilder();
        final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        message.append(salt);
        message.append(timeFormat.format(date));
        message.append(limit);

        final MessageDigest md5 = MessageDigest.getInstance("MD5");
        // Bytes come from the platform default charset.
        final byte[] digestBytes = message.toString().getBytes();
        final byte[] digest = md5.digest(digestBytes);
        return Base64.encodeToString(digest, Base64.NO_WRAP);
    }


}
