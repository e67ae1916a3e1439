/*
 * Turns any Throwable into a failed ActionResult that carries a localized message and a numeric
 * code, built through ActionResult.builder.failWithCode with the injected EventTracker. mapError
 * picks the message by throwable type. For a NetworkException it then picks by the exception's
 * error value, and for several values also by the screen the call came from. AppSettings supplies
 * the support email, minimum age and app name placed into some messages. The other helpers are
 * small predicates over codes: some compare string codes literally, and others compare the result
 * of HttpErrorCodeHandler.convertToErrorCode.
 */
package app.cover.device

import android.content.Context
import app.analytics.events.EventTracker
import app.contract.AppSettings
import com.draroto.unefon.R
import app.error.ErrorWithCode
import app.result.ActionResult
import app.screen.Screen
import com.draroto.core.network.exceptions.HttpErrorCodeHandler
import com.draroto.core.network.exceptions.NetworkException
import java.net.ConnectException
import java.net.UnknownHostException

/*
* maps a throwable to an [ActionResult] with a user-friendly message.
 */
class ErrorMapper(
    private val context: Context,
    private val triggerEventUseCase: EventTracker,
    private val config: AppSettings
) {

    /**
     * maps a throwable to an [ActionResult] with a user-friendly message
     */
    fun mapError(throwable: Throwable, fromScreen: Screen = Screen.SPLASH): ActionResult {
        // Types are tested top to bottom and the first match wins. An ErrorWithCode with a null
        // message gets an empty string. Connection and unresolved-host failures both report code
        // 0. Because SPLASH, the default fromScreen, appears in no screen case below, every
        // screen-specific branch falls to its else case unless the caller passes a screen.
        return when (throwable) {
            is ErrorWithCode -> ActionResult.builder.failWithCode(throwable.message ?: "",
                throwable.getError(),triggerEventUseCase)
            is ConnectException -> ActionResult.builder.failWithCode(
                context.resources.getString(R.string.error_no_connection),
                0,triggerEventUseCase
            )
            is NetworkException -> when (throwable.getError()) {
                // The message is chosen from throwable.error, but the code handed on is
                // throwable.getCode(), so the two values can differ.
                0 -> ActionResult.builder.failWithCode(
                    context.resources.getString(R.string.generic_offline_no_internet),
                    throwable.getCode(),triggerEventUseCase
                )
                // Value 1 uses the same support-email message as the catch-all branch at the end,
                // but keeps the exception's own code instead of 6.
                1 -> ActionResult.builder.failWithCode(
                    context.resources.getString(R.string.error_generic_contact_support, config.supportEmail),
                    throwable.getCode(),triggerEventUseCase
                )

                // For value 2 both OTP screens share one message, the split phone/email screen
                // gets error_unauthorized, and every other screen gets error_unknown.
                2 -> {
                    when (fromScreen) {
                        Screen.EMAIL_OTP, Screen.PHONE_OTP -> ActionResult.builder.failWithCode(
                            context.resources.getString(R.string.sign_in_error_validation),
                            throwable.getCode(),triggerEventUseCase
                        )

                        Screen.PHONE_EMAIL_SPLIT -> ActionResult.builder.failWithCode(
                            context.resources.getString(R.string.error_unauthorized),
                            throwable.getCode(),triggerEventUseCase
                        )

                        else -> ActionResult.builder.failWithCode(
                            context.resources.getString(R.string.error_unknown),
                            throwable.getCode(),triggerEventUseCase
                        )
                    }

                }

                // Value 3 matches value 2 on the OTP screens but differs elsewhere:
                // sign_up_error_validation on the split screen and verification_code_invalid
                // otherwise.
                3 -> {
                    when (fromScreen) {
                        Screen.EMAIL_OTP, Screen.PHONE_OTP -> ActionResult.builder.failWithCode(
                            context.resources.getString(R.string.sign_in_error_validation),
                            throwable.getCode(),triggerEventUseCase
                        )

                        Screen.PHONE_EMAIL_SPLIT -> ActionResult.builder.failWithCode(
                            context.resources.getString(R.string.sign_up_error_validation),
                            throwable.getCode(),triggerEventUseCase
                        )
                        else -> ActionResult.builder.failWithCode(
                            context.resources.getString(R.string.verification_code_invalid),
                            throwable.getCode(),triggerEventUseCase
                        )
                    }


                }
                // Value 4 is the only value that separates EMAIL_OTP from PHONE_OTP. For example,
                // a NetworkException with error 4 raised from USERNAME_SCREEN yields
                // incorrect_code_please_try_again with getCode() as its code, while the same
                // exception from SPLASH yields error_validation.
                4 -> when (fromScreen) {
                    Screen.EMAIL_OTP -> ActionResult.builder.failWithCode(
                        context.resources.getString(R.string.error_invalid_password),
                        throwable.getCode(),triggerEventUseCase
                    )

                    Screen.PHONE_OTP -> ActionResult.builder.failWithCode(
                        context.resources.getString(R.string.sign_in_error_validation),
                        throwable.getCode(),triggerEventUseCase
                    )

                    // The string's placeholders are filled by position, minimum age first and app
                    // name label second, so the resource must expect them in that order.
                    Screen.PHONE_EMAIL_SPLIT -> ActionResult.builder.failWithCode(
                        context.resources.getString(
                            R.string.error_with_app_name,
                            config.minimumAge,
                            config.appNameLabel
                        ),
                        throwable.getCode(),triggerEventUseCase
                    )
                    Screen.BRAND_INFO -> {
                        ActionResult.builder.failWithCode(
                            context.resources.getString(R.string.sign_up_error_validation),
                            throwable.getCode(),triggerEventUseCase
                        )
                    }
                    Screen.USERNAME_SCREEN ->{
                        ActionResult.builder.failWithCode(
                            context.resources.getString(R.string.incorrect_code_please_try_again),
                            throwable.getCode(),triggerEventUseCase
                        )
                    }
                    else -> ActionResult.builder.failWithCode(
                        context.resources.getString(R.string.error_validation),
                        throwable.getCode(),triggerEventUseCase
                    )
                }
                // For value 5 the OTP screens report an email conflict and the split screen
                // reports a phone number already in use.
                5 -> when (fromScreen) {
                    Screen.EMAIL_OTP, Screen.PHONE_OTP -> ActionResult.builder.failWithCode(
                        context.resources.getString(R.string.sign_up_error_email_conflict),
                        throwable.getCode(),triggerEventUseCase
                    )

                    Screen.PHONE_EMAIL_SPLIT -> ActionResult.builder.failWithCode(
                        context.resources.getString(R.string.phone_number_already_used),
                        throwable.getCode(),triggerEventUseCase
                    )
                    else -> ActionResult.builder.failWithCode(
                        context.resources.getString(R.string.error_conflict),
                        throwable.getCode(),triggerEventUseCase
                    )

                }
                // Values 9 through 12 ignore fromScreen. Values 6, 7, 8 and any other unlisted
                // value fall to error_unknown below.
                9 -> {
                    ActionResult.builder.failWithCode(
                        context.resources.getString(R.string.error_contact_support_email, config.supportEmail).format(),
                        throwable.getCode(),triggerEventUseCase
                    )
                }
                10 -> {
                    ActionResult.builder.failWithCode(
                        context.resources.getString(R.string.verified_phone_required),
                        throwable.getCode(),triggerEventUseCase
                    )
                }
                11 -> {
                    ActionResult.builder.failWithCode(
                        context.resources.getString(R.string.error_email_invalid),
                        throwable.getCode(),triggerEventUseCase
                    )
                }
                12 -> {
                    ActionResult.builder.failWithCode(
                        context.resources.getString(R.string.account_cancelled_title),
                        throwable.getCode(),triggerEventUseCase
                    )
                }

                else -> ActionResult.builder.failWithCode(
                    context.resources.getString(R.string.error_unknown),
                    throwable.getCode(),triggerEventUseCase
                )
            }

            is UnknownHostException -> {
                // Treated exactly like ConnectException, with the fixed code 0.
                ActionResult.builder.failWithCode(
                    context.resources.getString(R.string.error_no_connection),
                    0,triggerEventUseCase
                )
            }
            else -> {
                // Any throwable not matched above, such as an IllegalStateException, lands here
                // with the fixed code 6 and nothing taken from the throwable itself.
                ActionResult.builder.failWithCode(
                    context.resources.getString(R.string.error_generic_contact_support, config.supportEmail),
                    6,triggerEventUseCase
                )
            }
        }
    }

    /*
        * @returns a generic [ActionResult] for [code] with a default unknown error message.
       */
    fun unknownErrorState(code: Int): ActionResult {
        // Gives the same message as mapError's unlisted NetworkException values, but with a code
        // chosen by the caller.
        return ActionResult.builder.failWithCode(
            context.resources.getString(R.string.error_unknown),
            code,triggerEventUseCase
        )
    }

    /*
        * @returns the resource id of the default error message.
       */
    fun defaultErrorMessageId(): Int = R.string.error_default

    /** whether the error code is 410. */
    fun isErrorCode410(errorCode: String): Boolean {
        // Codes are compared as text, so only an exact match counts: "410" returns true, while "
        // 410" or "0410" return false.
        return errorCode == 410.toString()
    }

    /** whether the error code is 11. */
    fun isErrorCode11(errorCode: String): Boolean {
        return errorCode == 11.toString()
    }

    /** whether the error code is 409. */
    fun isErrorCode409(errorCode: String): Boolean {
        return errorCode == 409.toString()
    }

    /** whether the error code is 0 or 6. */
    fun isErrorCode0Or6(errorCode: String): Boolean {
        // Matches the literal codes that mapError itself assigns to connection failures (0) and to
        // unmatched throwables (6).
        return errorCode == 0.toString()
                || errorCode == 6.toString()
    }

    /** whether the throwable represents a network failure. */
    fun isNetworkFailure(throwable: Throwable): Boolean {
        // A NetworkException counts as a network failure unless its code converts to 6; for
        // example, one whose code converts to 4 returns true. Throwables of other types return
        // false.
        return throwable is ConnectException
                || throwable is UnknownHostException
                || (throwable is NetworkException
                && HttpErrorCodeHandler.convertToErrorCode(throwable.getCode())
                != 6)
    }

    /** whether the code converts to error code 17 or 13. */
    fun isErrorCode17Or13(code: Int): Boolean {
        // Unlike the string helpers, this takes a raw code and compares the converted value,
        // calling convertToErrorCode once for each comparison.
        return HttpErrorCodeHandler.convertToErrorCode(code) == 17
                || HttpErrorCodeHandler.convertToErrorCode(
            code
        ) == 13
    }

    /** whether the code converts to error code 15. */
    fun isErrorCode15(code: Int): Boolean {
        return HttpErrorCodeHandler.convertToErrorCode(code) == 15
    }

    /** whether the error code is 401. */
    fun isErrorCode401(errorCode: String): Boolean {
        return errorCode == 401.toString()
    }
}
