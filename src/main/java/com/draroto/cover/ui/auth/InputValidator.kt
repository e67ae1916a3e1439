/*
 * Checks passwords, emails, names and birth dates for the auth screens, mostly by delegating to
 * ValidationUtils, and adds an age check against config.minimumAge. validatePassword runs the
 * password checks in a fixed order and turns the first failure into a localized message from app
 * resources. It returns an empty string when every check passes.
 */
package com.draroto.cover.ui.auth

import android.app.Application
import app.resid.StringRes
import app.base.BaseViewModel
import app.contract.AppSettings
import app.cover.device.InputValidator as ValidationUtils
import org.threeten.bp.LocalDate
import org.threeten.bp.Period
import org.threeten.bp.format.DateTimeFormatter

class InputValidator(private val app: Application, val config: AppSettings) : BaseViewModel(app) {

    fun isAlphanumeric(password: String): Boolean =
        ValidationUtils.hasLetterAndDigit(password)

    fun containsPersonalInfo(password: String, email: String, carrierName: String): Boolean {
        return ValidationUtils.isPasswordContainingAccountInfo(
            password,
            email,
            carrierName
        )
    }

    fun hasSpecialCharacter(password: String): Boolean =
        ValidationUtils.hasSpecialCharacter(password)

    fun isBlankBirthDate(birthDate: String): Boolean =
        ValidationUtils.isBlank(birthDate)

    fun isBlankEmail(email: String): Boolean =
        ValidationUtils.isBlank(email)

    fun isValidEmailDomain(email: String): Boolean =
        ValidationUtils.isValidEmail(email)

    /**
     * Throws if input doesn't match dateFormat, or if minimumAge isn't an integer.
     */
    fun isOldEnough(input: String, dateFormat: String): Boolean {
        val dob = LocalDate.parse(input, DateTimeFormatter.ofPattern(dateFormat))

        // Uses the device clock in the system default time zone, so the result can shift by a day
        // near midnight.
        val now = LocalDate.now()
        // Period.between counts whole years only: born 2000-03-05 and checked on 2018-03-04 gives
        // 17 years, so a minimum age of 18 fails until 2018-03-05.
        val age = Period.between(dob, now)

        return age.years >= config.minimumAge.toInt()
    }

    fun isBlankName(name: String): Boolean =
        ValidationUtils.isBlank(name)

    fun isEmptyInput(password: String): Boolean =
        ValidationUtils.isBlankAfterTrim(password)

    fun hasValidLength(password: String): Boolean =
        ValidationUtils.hasValidLength(
            password
        )

    fun validatePassword(pass: String, email: String): String {

        // Only the first failing check is reported, so an empty password shows the required-field
        // error and nothing about length or characters.
        val error = if (isEmptyInput(pass)) {
            app.resources.getString(StringRes.error_required_field)
        } else if (!hasValidLength(pass)) {
            app.resources.getString(StringRes.error_password_length)
        } else if (!isAlphanumeric(pass)) {
            app.resources.getString(StringRes.error_password_alphanumeric)
        } else if (!hasSpecialCharacter(pass)) {
            app.resources.getString(StringRes.error_password_special)
        } else if (containsPersonalInfo(
                pass,
                email,
                config.carrierName.orEmpty()
            ) || containsPersonalInfo(
                pass,
                email,
                config.appDisplayName.orEmpty().replace("\\s".toRegex(), "")
            ) || containsPersonalInfo(pass, email, config.appName)
        ) {
            // This branch is reached when any of three account-info checks matches: the carrier
            // name, the display name with all whitespace removed ("My App" becomes "MyApp"), or
            // appName. A null carrier or display name is passed as an empty string.
            app.resources.getString(StringRes.error_password_invalid_words)
        } else {
            ""
        }
        // An empty string means valid, so callers must test for emptiness, not null.
        return error
    }
}
