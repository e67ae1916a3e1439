package app.cover.device

import android.telephony.PhoneNumberUtils
import android.util.Patterns
import java.util.Locale

object InputValidator {

    /**
     * Checks if the given password contains account specific information.
     *
     * @param password password string
     * @param email    email address
     * @param carrier  carrier name
     * @return true if password contains account specific information, otherwise false
     */
    fun isPasswordContainingAccountInfo(
        password: String,
        email: String,
        carrier: String
    ): Boolean {
        val pass = password.lowercase(Locale.getDefault())
        // Splitting "user@host" gives ["user", "host"]. A trailing "@" leaves only one part, and a
        // second "@" makes three, so the local-part check is skipped in both cases.
        val emailSplit =
            email.split("@".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (emailSplit.size == 2) {
            val emailInfo = emailSplit[0].lowercase(Locale.getDefault())
            if (pass.contains(emailInfo)) {
                return true
            }
        }
        val carrierInfo = carrier.lowercase(Locale.getDefault())
        return carrierInfo.isNotEmpty() && pass.contains(carrierInfo)
    }

    /**
     * Check if password has at least one alphabet and one at least one digit
     *
     * @param password password string
     * @return true if password has at least one alphabet and one at least one digit otherwise false
     */
    fun hasLetterAndDigit(password: String): Boolean {
        // Each regex must match the whole string, hence the ".*" around the class. Only ASCII
        // letters count, so "é1" fails.
        return password.matches(".*[a-zA-Z].*".toRegex()) && password.matches(".*[0-9].*".toRegex())
    }

    /**
     * Check if password has at least one of the following special characters
     * [@,#,%,&,=,+,!,*,(,),`,~,^,$,?,:,;]
     *
     * @param password password string
     * @return true if password has at least one special character otherwise false
     */
    fun hasSpecialCharacter(password: String): Boolean {
        // Inside a character class, $ ? ( ) are literals. Characters such as "-", "_" and "." do
        // not count as special.
        val pattern = ".*[@#%&=+!*()`~^$?:;].*"
        return password.matches(pattern.toRegex())
    }

    /**
     * Check if email address is valid or not
     *
     * @param email email address
     * @return true if email address is valid otherwise false
     */
    fun isValidEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Check if the number is emergency Number
     *
     * @param phoneNumber phoneNumber
     * @return true if the number is emergency Number
     */
    fun isEmergencyPhoneNumber(phoneNumber: String): Boolean {
        return PhoneNumberUtils.isEmergencyNumber(phoneNumber)
    }

    /**
     * Check if name is empty or blank
     *
     * @param name name
     * @return true if name is empty or blank otherwise false
     */
    fun isBlank(name: String): Boolean {
        return name.isEmpty() || name.isBlank()
    }

    /**
     * Password text is blank or not after trimming white spaces
     *
     * @param password password
     * @return true if password text is blank otherwise false
     */
    fun isBlankAfterTrim(password: String): Boolean {
        // This trim strips only characters up to U+0020 (space and control characters). The
        // isBlank check then also treats other Unicode whitespace as blank.
        val pass = password.trim { it <= ' ' }
        return pass.isEmpty() || pass.isBlank()
    }

    /**
     * Checks if the length of the password in between minimum and maximum [8-30]
     *
     * @param password string
     * @return true if the length of the password in between minimum and maximum [8-30] else false
     */
    fun hasValidLength(password: String): Boolean {
        val minimum = 8
        val maximum = 30
        // Length is counted after trimming. For example, "  abcdefg " counts as 7 and is rejected;
        // 8 and 30 are both accepted.
        val pass = password.trim { it <= ' ' }.length
        return minimum <= pass && maximum >= pass
    }

    /**
     * Is the mobile number belong to US/CANADA or Belarus country
     *
     * @param mobileNumber mobile number
     * @return true if the mobile number belong to US/CANADA or Belarus country
     */
    fun isSupportedCountryNumber(
        mobileNumber: String
    ): Boolean {
        val usCode = "+1"
        val belarusCode = "+375"
        if (mobileNumber.isEmpty()) {
            return false
        }
        // Anything of 10 or fewer characters is rejected. This also keeps substring(0, 4) below in
        // range, because length is at least 11.
        if (mobileNumber.length <= 10) {
            return false
        }
        // Only the first 2 characters are checked for "+1". A "+375" number starts with "+3", so
        // the two prefixes never overlap.
        return if (mobileNumber.substring(
                0,
                2
            ).contains(usCode)
        ) {
            true
        } else mobileNumber.substring(
            0,
            4
        ).contains(belarusCode)
    }

    /**
     * Is valid phone number (without a leading "+") for the given country code
     *
     * @param phoneNumber phone number
     * @param countryCode country code prepended to the number
     * @param minimum     minimum length of number
     * @param maximum     maximum length of number
     * @return true if valid phone number else false
     */
    fun isValidPhoneNumber(
        phoneNumber: String,
        countryCode: String,
        minimum: Int,
        maximum: Int
    ): Boolean {
        val length = phoneNumber.length
        // Both bounds are inclusive. With minimum 10 and maximum 10, only 10-character numbers
        // pass.
        return if (!(minimum <= length && maximum >= length)
        ) {
            false
        } else PhoneNumberUtils.isGlobalPhoneNumber(
            phoneNumber
        ) && Patterns.PHONE.matcher(
            "$countryCode$phoneNumber"
        ).matches() && !phoneNumber.substring(
            0,
            1
        ).contains("+")
    }
}
