/*
 * Turns app-level error messages and option keys into analytics events. logError matches a
 * displayed message against localized strings, and trackOption switches on an option key. Both end
 * in the event tracker's logEvent or saveEvent, with fixed screen, type and action strings, and a
 * few private helpers hold argument layouts that several branches share. saveEvent also takes a
 * String map and an Int map, while logEvent takes only strings, so branches routed to logEvent
 * drop any metadata the caller passed. The cover lock-screen options also write a cover_screen
 * user property through the logger, and nothing is kept between calls.
 */
package app.analytics.events

import android.content.Context
import app.analytics.AnalyticsLogger
import app.contract.AppSettings
import app.resid.StringRes

/**
 * Holds four collaborators. The event tracker receives every event, the logger is used only for
 * the cover_screen user property, the settings supply format arguments for three error messages,
 * and the Context's resources supply the localized strings that logError compares against. Nothing
 * is cached, so string lookups happen again on each logError call.
 */
class EventTracker(
    private val createEventUseCase: AppEventTracker,
    private val triggerUserPropertiesUseCase: AnalyticsLogger,
    private val config: AppSettings,
    private val context: Context
) {


    /**
     * Tracks a cover view event with optional metadata.
     *
     * @param name Name of the cover event.
     * @param metadata Optional metadata to attach to the event.
     */
    private fun trackCover(name: String, metadata: Map<String, String>?) {
        // The cover name goes in the first slot and the second slot is always view_cover, so the
        // three cover sources differ only there. The Int map and the last slot are fixed to empty
        // values, so no schedule data or sub-option reaches these events. Example:
        // opt_no_ads_cover with metadata m saves (no_ads_backup, view_cover, cover, screen_view,
        // m, {}, cover, "").
        createEventUseCase.saveEvent(
            name,
            "view_cover",
            "cover",
            "screen_view",
            metadata,
            emptyMap(),
            "cover",
            ""
        )
    }

    /**
     * Tracks an error dialog event with optional reason and extra context.
     *
     * @param screen Screen where the error occurred.
     * @param reason Optional reason for the error.
     * @param extra Additional error details (default empty).
     */
    private fun trackErrorDialog(screen: String, reason: String, extra: String = "") {
        // An empty reason picks logEvent, which carries no maps, so no reason entry is written.
        // Any non-empty reason switches to saveEvent so the reason can ride in a one-entry String
        // map.
        if (reason.isEmpty()) {
            // The screen string fills both of the first two slots, the fifth slot is an empty
            // string and extra goes last. Example: screen error_no_connection with an empty extra
            // gives (error_no_connection, error_no_connection, error, dialog_view, "", "").
            createEventUseCase.logEvent(screen, screen, "error", "dialog_view", "", extra)
        } else {
            // Same layout as the branch above, plus the reason in the String map and an empty Int
            // map. Example: reason timeout with screen error_unknown gives (error_unknown,
            // error_unknown, error, dialog_view, {reason=timeout}, {}, "", "").
            createEventUseCase.saveEvent(
                screen,
                screen,
                "error",
                "dialog_view",
                mapOf("reason" to reason),
                emptyMap(),
                "",
                extra
            )
        }
    }

    /**
     * Tracks an onboarding tutorial button event with optional metadata.
     *
     * @param isEnabled Name of the tutorial event
     * @param amount amount of the event
     */
    private fun trackOnboardingButton(isEnabled: String, amount: String?, item_value: String?, metadata: Map<String, String>?, scheduleMetaData: Map<String, Int>?) {
        // The parameter named isEnabled becomes the event name in the second slot, amount fills
        // the seventh slot and item_value the last. metadata and the Int map pass through
        // unchanged, nulls included. The first, third and fourth slots are always onboarding,
        // tutorial and button_click.
        createEventUseCase.saveEvent(
            "onboarding", isEnabled, "tutorial", "button_click",
            metadata, scheduleMetaData, amount, item_value
        )
    }

    /**
     * Tracks a cover toggle event with optional metadata.
     *
     * @param isEnabled Name of the toggle event
     * @param amount amount of the event
     */
    private fun trackCoverToggle(isEnabled: String, amount: String?, item_value: String?, metadata: Map<String, String>?, scheduleMetaData: Map<String, Int>?) {
        // Uses the same argument layout as trackOnboardingButton, but under the cover screen with
        // a toggle action. The three lock-screen options in trackOption are its only callers, and
        // each supplies its own fixed event name.
        createEventUseCase.saveEvent(
            "cover", isEnabled, "cover", "toggle",
            metadata, scheduleMetaData, amount, item_value
        )
    }

    /**
     * Maps specific error messages to analytics events and logs them.
     * Messages that match none of the known strings are logged under their own text.
     *
     * @param errorMessage Message of the error.
     * @param error Reason for the error (default empty).
     */
    fun logError(errorMessage: String, error: String = "") {
        // The Resources object is read once, but each branch condition below still calls getString
        // when it is reached, so matching always uses the strings of the current configuration's
        // language.
        val resources = context.resources

        // Branch conditions are not constants. Kotlin evaluates them top to bottom with equals and
        // stops at the first match, so a message matches only if it is exactly the localized text,
        // case and punctuation included. If two resources resolve to the same text, the earlier
        // branch wins.
        when (errorMessage) {
            // Only this branch passes an extra value. It ends up in the last slot of the event, so
            // the check_internet tag is sent whether or not a reason is given.
            resources.getString(StringRes.error_check_internet) -> {
                trackErrorDialog("error_check_internet", error, "check_internet")
            }
            resources.getString(StringRes.error_email_conflict) -> {
                trackErrorDialog("error_email_conflict", error)
            }
            resources.getString(StringRes.error_no_connection) -> {
                trackErrorDialog("error_no_connection", error)
            }

            resources.getString(StringRes.sign_in_error_validation) -> {
                trackErrorDialog("sign_in_error_validation", error)
            }
            // This comparison uses the string formatted with config.minimumAge and
            // config.appDisplayName. A message built with other arguments falls through to the
            // fallback.
            resources.getString(StringRes.google_authorization_failed, config.minimumAge, config.appDisplayName) -> {
                trackErrorDialog("googl_authorization_failed", error)
            }
            // getString fills the support email into the resource, and String.format is then
            // called on that result with no further arguments before the comparison.
            String.format(resources.getString(StringRes.error_user_locked, config.supportEmail)) -> {
                trackErrorDialog("error_user_locked", error)
            }
            // Matches only when the message was built with the same support email that config
            // holds now.
            resources.getString(StringRes.error_service_unavailable, config.supportEmail) -> {
                trackErrorDialog("error_service_unavailable", error)
            }

            // error_unknown is matched like any other localized message. Text that matches no
            // branch does not land here; it goes to the fallback under its own text.
            resources.getString(StringRes.error_unknown) -> {
                trackErrorDialog("error_unknown", error)
            }

            resources.getString(StringRes.error_conflict) -> {
                trackErrorDialog("error_conflict", error)
            }
            resources.getString(StringRes.error_validation) -> {
                trackErrorDialog("error_validation", error)
            }

            resources.getString(StringRes.error_password_length) -> {
                trackErrorDialog("error_password_length", error)
            }
            resources.getString(StringRes.error_password_alphanumeric) -> {
                trackErrorDialog("error_password_alphanumeric", error)
            }

            resources.getString(StringRes.error_password_special) -> {
                trackErrorDialog("error_password_special", error)
            }
            resources.getString(StringRes.error_password_invalid_words) -> {
                trackErrorDialog("error_password_invalid_words", error)
            }

            resources.getString(StringRes.error_required_field) -> {
                trackErrorDialog("error_required_field", error)
            }

            resources.getString(StringRes.error_email_invalid) -> {
                trackErrorDialog("error_email_invalid", error)
            }
            resources.getString(StringRes.error_phone_number_invalid) -> {
                trackErrorDialog("error_phone_number_invalid", error)
            }

            resources.getString(StringRes.error_verification_code_invalid) -> {
                trackErrorDialog("error_verification_code_invalid", error)
            }

            String.format(resources.getString(StringRes.error_user_locked, config.supportEmail)) -> {
                trackErrorDialog("error_user_locked", error)
            }

            resources.getString(StringRes.error_invalid_password) -> {
                trackErrorDialog("error_invalid_password", error)
            }

            // The pull_to_refresh text is compared like the error messages, so it is recorded as
            // an error dialog event too.
            resources.getString(StringRes.pull_to_refresh) -> {
                trackErrorDialog("pull_to_refresh", error)
            }

            resources.getString(StringRes.verified_phone_required) -> {
                trackErrorDialog("verified_phone_required", error)
            }

            resources.getString(StringRes.error_start_challenge) -> {
                trackErrorDialog("error_start_challenge", error)
            }
            resources.getString(StringRes.account_cancelled) -> {
                trackErrorDialog("account_cancelled", error)
            }
            resources.getString(StringRes.account_unauthorized) -> {
                trackErrorDialog("account_unauthorized", error)
            }
            resources.getString(StringRes.error_challenge_finished) -> {
                trackErrorDialog("error_challenge_finished", error)
            }
            resources.getString(StringRes.error_challenge_start) -> {
                trackErrorDialog("error_challenge_start", error)
            }

            resources.getString(StringRes.uuid_already_exists) -> {
                trackErrorDialog("uuid_already_exists", error)
            }
            else -> {
                // Any message not matched above, including an empty string, becomes the screen and
                // event name itself, so free text reaches analytics unchanged. Example: "Quota
                // exceeded" with an empty error logs (Quota exceeded, Quota exceeded, error,
                // dialog_view, "", "").
                trackErrorDialog(errorMessage, error)
            }
        }
    }


    /**
     * Tracks various user interactions and system events by mapping them to the appropriate analytics events.
     * Options that are not known are logged with placeholder type and action.
     *
     * @param option The name of the option being selected or action being triggered
     * @param metadata Optional metadata to provide additional context or details about the interaction
     * @param scheduleMetaData Optional numeric metadata for the event
     * @param eventName Identifier for the specific item or event (default empty)
     * @param item_value An optional value associated with the event
     * @param subOption An optional value passed as the last field of the event
     */
    fun trackOption(option: String? = null, metadata: Map<String, String>? = null,
                    scheduleMetaData:Map<String, Int>? = null, eventName: String = "",
                    item_value:String?= null, subOption: String? = null) {
        // The option string is matched exactly, and null equals no branch. logEvent branches take
        // six strings and ignore metadata and scheduleMetaData, while saveEvent branches pass both
        // maps through. Each branch either uses a fixed event name or takes eventName from the
        // caller, whose default is an empty string. A null or unknown option reaches else, which
        // logs the option, or an empty string for null, as the screen with placeholder name, type
        // and action.
        when (option) {
            "opt_splash_screen" -> createEventUseCase.logEvent(
                "splash",
                "splash_screen",
                "application",
                "screen_view",
                "splash",
                subOption
            )
            "opt_error" -> {
                // The event name is the caller's eventName, which is empty with the default, and
                // the fifth slot is fixed to error.
                createEventUseCase.logEvent("error", eventName, "error", "dialog_view", "error", subOption)
            }
            "opt_email_sign_in_chooser" -> createEventUseCase.logEvent(
                "view_login",
                "view_login",
                "application",
                "screen_view",
                "login",
                subOption
            )
            "opt_email_sign_up_chooser" -> createEventUseCase.logEvent(
                "view_signup",
                "view_signup",
                "application",
                "screen_view",
                "signup",
                subOption
            )

            "opt_tap_signup" -> {
                // This and opt_tap_login below share one layout and differ only in the event name,
                // the sign_up versus sign_in type and the seventh-slot value.
                createEventUseCase.saveEvent(
                    "onboarding",
                    "tap_signup_option",
                    "sign_up",
                    "screen_view",
                    metadata,
                    scheduleMetaData,
                    "signup",
                    subOption
                )
            }

            "opt_tap_login" -> {
                // Both maps come from the caller. The seventh slot is fixed to login, so
                // item_value is not sent for this option.
                createEventUseCase.saveEvent(
                    "onboarding",
                    "tap_login_option",
                    "sign_in",
                    "screen_view",
                    metadata,
                    scheduleMetaData,
                    "login",
                    subOption
                )
            }

            "opt_email_sign_up" -> createEventUseCase.logEvent(
                "onboarding",
                "submit_signup",
                "email_button",
                "button_click",
                "signup_email",
                subOption
            )
            "opt_google_failure" -> createEventUseCase.saveEvent(
                "google_failure",
                "googl_login_failure",
                "error",
                "no_action_defined",
                metadata,
                scheduleMetaData,
                "cover",
                subOption
            )
            "opt_screen_glitch" -> createEventUseCase.saveEvent(
                "glitch",
                "error_server_glitch",
                "sign_in",
                "dialog_view",
                metadata,
                scheduleMetaData,
                item_value,
                "server_glitch"
            )
            "opt_sign_up_failure" -> createEventUseCase.saveEvent(
                "onboarding",
                "email_signup_failed",
                "sign_up",
                "screen_view",
                metadata,
                scheduleMetaData,
                item_value,
                subOption
            )
            "opt_sign_up_success" -> createEventUseCase.saveEvent(
                "onboarding",
                "signup_success",
                "sign_up",
                "screen_view",
                metadata,
                scheduleMetaData,
                item_value,
                subOption
            )
            "opt_login_success" -> createEventUseCase.saveEvent(
                "onboarding",
                "login_success",
                "sign_up",
                "screen_view",
                metadata,
                scheduleMetaData,
                item_value,
                subOption
            )
            "opt_guest_sign_up" -> createEventUseCase.saveEvent(
                "onboarding",
                "create_guest_account",
                "sign_up",
                "screen_view",
                metadata,
                scheduleMetaData,
                item_value,
                subOption
            )
            "opt_guest_login" -> createEventUseCase.saveEvent(
                "onboarding",
                "login_guest_account",
                "sign_up",
                "screen_view",
                metadata,
                scheduleMetaData,
                item_value,
                subOption
            )
            "opt_social_failure" -> createEventUseCase.saveEvent(
                "onboarding",
                eventName,
                "sign_up",
                "screen_view",
                metadata,
                scheduleMetaData,
                item_value,
                subOption
            )
            "opt_login_failure" -> createEventUseCase.saveEvent(
                "onboarding",
                "email_login_failure",
                "sign_in",
                "screen_view",
                metadata,
                scheduleMetaData,
                item_value,
                subOption
            )
            "opt_swipe_cover" -> createEventUseCase.saveEvent("deus", "swipe_cover", "cover", "request", metadata, scheduleMetaData, "cover", subOption)
            "view_update_app" -> createEventUseCase.logEvent(
                "update_app",
                eventName,
                "redeem",
                "dialog_view",
                item_value,
                subOption
            )

            "opt_tap_cover_ad" -> createEventUseCase.logEvent("deus", "tap_cover_ad", "cover", "screen_view", "cover", subOption)
            "opt_swipe_cover_tutorial" -> createEventUseCase.saveEvent("deus", "swipe_cover_tutorial", "cover", "request", metadata, scheduleMetaData, "cover", subOption)
            "opt_tap_cover_home" -> createEventUseCase.logEvent("deus", "tap_cover_home", "cover", "request", "cover", subOption)
            "opt_view_cover_tutorial" -> createEventUseCase.saveEvent("deus", "view_cover_tutorial", "cover", "request", metadata, scheduleMetaData, "cover", subOption)
            "opt_cover" -> createEventUseCase.saveEvent(
                "cover",
                eventName,
                "cover",
                "screen_view",
                metadata,
                scheduleMetaData,
                item_value,
                subOption
            )
            "opt_settings" -> createEventUseCase.logEvent(
                "settings",
                eventName,
                "settings",
                "screen_view",
                "settings",
                subOption
            )
            "opt_settings_click" -> createEventUseCase.logEvent(
                "settings",
                eventName,
                "settings",
                "button_click",
                "settings",
                subOption
            )
            "opt_settings_modal" -> createEventUseCase.logEvent(
                "settings",
                eventName,
                "settings",
                "dialog_view",
                "settings",
                subOption
            )
            "opt_settings_toggle" -> createEventUseCase.logEvent(
                "settings",
                eventName,
                "settings",
                "toggle",
                "settings",
                subOption
            )
            "opt_one_signal" -> createEventUseCase.saveEvent(
                "start_session_from_push",
                "start_session_from_push",
                "push_message",
                "screen_view",
                metadata,
                scheduleMetaData,
                item_value,
                subOption
            )
            "opt_providers" -> createEventUseCase.saveEvent(
                "providers",
                eventName,
                "provider",
                "button_click",
                metadata,
                scheduleMetaData,
                "home",
                subOption
            )
            "opt_profile_guest_mode" -> createEventUseCase.logEvent(
                "profile",
                "guest_profile",
                "profile",
                "screen_view",
                "guest_profile",
                subOption
            )

            "opt_profile_guest_mode_click" -> createEventUseCase.logEvent(
                "profile",
                eventName,
                "profile",
                "button_click",
                "guest_profile",
                subOption
            )

            "opt_profile" -> createEventUseCase.logEvent(
                "profile",
                "view_profile",
                "profile",
                "screen_view",
                "profile",
                subOption
            )
            "opt_profile_email_modal" -> {
                // The last slot here is fixed to email_verification_required instead of subOption,
                // and item_value fills the fifth slot. The same holds for each modal branch from
                // here to opt_check_email, so a subOption passed for these options is not sent.
                createEventUseCase.logEvent(
                    "email_verification",
                    eventName,
                    "modal",
                    "screen_view",
                    item_value,
                    "email_verification_required"
                )
            }

            "opt_email_verification_modal" -> {
                // Same layout as opt_profile_email_modal but with a fixed event name, so eventName
                // is ignored.
                createEventUseCase.logEvent(
                    "email_verification",
                    "view_email_verification_required",
                    "modal",
                    "screen_view",
                    item_value,
                    "email_verification_required"
                )
            }

            "opt_profile_password_modal" -> {
                // The fifth and last slots are fixed to profile and change_password, so item_value
                // and subOption are both dropped.
                createEventUseCase.logEvent(
                    "change_password",
                    eventName,
                    "modal",
                    "screen_view",
                    "profile",
                    "change_password"
                )
            }

            "opt_change_password" -> {
                // Arguments match opt_profile_password_modal exactly, so for the same eventName
                // the two options produce the same event.
                createEventUseCase.logEvent(
                    "change_password",
                    eventName,
                    "modal",
                    "screen_view",
                    "profile",
                    "change_password"
                )
            }

            "opt_profile_sms_modal" -> {
                // Uses the update_date screen and a dialog_view action with sms_code last.
                // opt_profile_name_modal and opt_profile_success_modal share this screen and
                // action and differ in the fifth and last slots.
                createEventUseCase.logEvent(
                    "update_date",
                    eventName,
                    "modal",
                    "dialog_view",
                    item_value,
                    "sms_code"
                )
            }

            "opt_update_phone" -> {
                // Unlike the sms modal, this one uses its own update_phone screen with a
                // screen_view action and change_phone last.
                createEventUseCase.logEvent(
                    "update_phone",
                    eventName,
                    "modal",
                    "screen_view",
                    item_value,
                    "change_phone"
                )
            }

            "opt_profile_name_modal" -> {
                // The fifth slot is fixed to profile, so item_value is not sent for this option.
                createEventUseCase.logEvent(
                    "update_date",
                    eventName,
                    "modal",
                    "dialog_view",
                    "profile",
                    "change_name"
                )
            }

            "opt_profile_success_modal" -> {
                // item_value fills the fifth slot and success the last, and eventName names the
                // event.
                createEventUseCase.logEvent(
                    "update_date",
                    eventName,
                    "modal",
                    "dialog_view",
                    item_value,
                    "success"
                )
            }

            "opt_phone_verification_modal" -> {
                // The event name is fixed, so eventName is ignored, and item_value goes in the
                // fifth slot.
                createEventUseCase.logEvent(
                    "phone_verification",
                    "view_phone_verification_required",
                    "modal",
                    "screen_view",
                    item_value,
                    "phone_verification_required"
                )
            }

            "opt_check_email" -> {
                // Every string slot except the fifth is fixed, so item_value is the only caller
                // input that reaches this event.
                createEventUseCase.logEvent(
                    "check_email",
                    "check_email",
                    "modal",
                    "screen_view",
                    item_value,
                    "check_email"
                )
            }

            "opt_view_email_sign_up" -> createEventUseCase.logEvent(
                "onboarding",
                "view_signup_email",
                "sign_up",
                "screen_view",
                "signup_email",
                subOption
            )
            "opt_menu" -> createEventUseCase.logEvent("menu", eventName, "menu", "button_click", item_value, "menu")

            "opt_promo" -> createEventUseCase.saveEvent(
                "menu",
                "tap_cs_app",
                "promo",
                "button_click",
                metadata,
                scheduleMetaData,
                "promo",
                subOption
            )
            "opt_lockscreen_disable" -> {
                // Here and in the snooze branch the user property is written before the toggle
                // event. The enable branch writes it after.
                triggerUserPropertiesUseCase.logKeyValue("cover_screen", "off")
                // item_value goes into trackCoverToggle's amount parameter and subOption into its
                // item_value parameter, so they end up seventh and last. Example: item_value
                // settings with a null subOption gives (cover, disable_cover, cover, toggle,
                // metadata, scheduleMetaData, settings, null).
                trackCoverToggle("disable_cover", item_value, subOption, metadata, scheduleMetaData)
            }
            "opt_lockscreen_enable" -> {
                // The toggle event is sent first, and then the cover_screen property is set to on.
                trackCoverToggle("enable_cover", item_value, subOption, metadata, scheduleMetaData)
                triggerUserPropertiesUseCase.logKeyValue("cover_screen", "on")
            }
            "opt_lockscreen_snoozed" -> {
                // snoozed is written to the same cover_screen key that the enable and disable
                // branches set to on and off.
                triggerUserPropertiesUseCase.logKeyValue("cover_screen", "snoozed")
                trackCoverToggle("snooze_cover", item_value, subOption, metadata, scheduleMetaData)
            }

            "opt_video_limit" -> createEventUseCase.logEvent(
                "video_limit",
                "video_limit",
                "modal",
                "request",
                "error",
                subOption
            )

            "opt_forfeiting" -> createEventUseCase.logEvent(
                "forfeiting_points",
                eventName,
                "modal",
                "dialog_view",
                "login",
                "login_warning"
            )

            "opt_protection_error" -> createEventUseCase.saveEvent(
                "protection",
                eventName,
                "error",
                "screen_view",
                metadata,
                scheduleMetaData,
                item_value,
                subOption
            )

            "opt_mopub_cover" -> trackCover("mopub_static", metadata)
            "opt_mopub_exception" -> createEventUseCase.saveEvent(
                "COVER",
                "mopub_exception",
                "cover",
                "screen_view",
                metadata,
                emptyMap(),
                "cover",
                ""
            )
            "opt_no_ads_cover" -> trackCover("no_ads_backup", metadata)
            "opt_no_internet_cover" -> trackCover("no_internet_backup", metadata)
            "opt_error_cover_mismatch" -> {
                // The Int map comes from the caller here, while the seventh slot is fixed to home.
                createEventUseCase.saveEvent("cover_mismatch",
                    "error_cover_mismatch",
                    "error",
                    "screen_view",
                    metadata,
                    scheduleMetaData, "home", subOption)
            }
            "view_challenge" -> createEventUseCase.saveEvent("view_challenge",
                "view_challenge",
                "challenge",
                "view_challenge",
                metadata,
                emptyMap(),
                "home", subOption)


            "opt_tutorial_1" -> {
                // The string onboarding_1 serves as both the event name and the seventh-slot
                // value, and subOption moves to the last slot. Example: subOption next gives
                // (onboarding, onboarding_1, tutorial, button_click, metadata, scheduleMetaData,
                // onboarding_1, next).
                trackOnboardingButton("onboarding_1","onboarding_1",subOption, metadata, scheduleMetaData)
            }
            "opt_tutorial_2" -> {
                // Same as the first tutorial step, with onboarding_2 in both the name and seventh
                // slots.
                trackOnboardingButton("onboarding_2","onboarding_2",subOption, metadata, scheduleMetaData)
            }
            "opt_tutorial_3" -> {
                // The third step takes its name from eventName and its seventh slot from
                // item_value instead of fixed strings. A caller that leaves eventName at its
                // default sends an empty event name.
                trackOnboardingButton(eventName,item_value,subOption, metadata, scheduleMetaData)
            }

            "opt_missing_challenges" -> {
                // The screen, event name and seventh slot are fixed, so only the two maps and
                // subOption come from the caller.
                createEventUseCase.saveEvent("missing_challenges", "missing_challenges", "home", "screen_view", metadata, scheduleMetaData, "home", subOption)
            }

            "opt_error_transaction_sync" -> createEventUseCase.saveEvent(
                "transactions",
                eventName, "error", "request", metadata, scheduleMetaData, item_value, subOption
            )

            "opt_challenge_items" -> createEventUseCase.saveEvent(
                "challenge",
                eventName, "challenge", "button_click", metadata, scheduleMetaData, item_value, subOption
            )

            "opt_history" -> createEventUseCase.logEvent(
                "history",
                "history", "history", "screen_view", "history", subOption
            )

            "opt_home" -> createEventUseCase.logEvent(
                "home",
                "view_home", "home", "screen_view", "home", subOption
            )

            "opt_claim_points" -> createEventUseCase.saveEvent(
                "claim_points",
                eventName, "claim_points", "screen_view", metadata, scheduleMetaData, item_value, subOption
            )

            "opt_reclaim_points" -> createEventUseCase.saveEvent(
                "reclaim_points",
                eventName, "reclaim_points", "screen_view", metadata, scheduleMetaData, item_value, subOption
            )

            "opt_interests" -> createEventUseCase.logEvent(
                "interests",
                "view_interests", "interests", "screen_view", "interests", subOption
            )

            "opt_interests_selection" -> createEventUseCase.saveEvent(
                "menu",
                eventName, "interests", "toggle", metadata, mapOf(), "interests", subOption
            )

            "opt_submit_login" -> createEventUseCase.logEvent(
                "submit_login",
                "submit_login", "sign_in", "button_click", item_value, subOption
            )

            "opt_log_in_with_email" -> createEventUseCase.logEvent(
                "view_login_email",
                "view_login_email", "sign_in", "screen_view", "login_email", subOption
            )

            "opt_password_reset" -> createEventUseCase.logEvent(
                "password_reset",
                eventName, "reset_password", "screen_view", "password_reset", subOption
            )

            "opt_redeem" -> createEventUseCase.logEvent(
                "redeem",
                eventName, "redeem", "screen_view", "redeem", subOption
            )

            "opt_redeem_from_home" -> createEventUseCase.logEvent(
                "redeem",
                "tap_redeem_on_home", "redeem", "button_click", "home", subOption
            )

            "opt_redeem_click" -> createEventUseCase.saveEvent(
                "redeem",
                eventName, "redeem", "button_click", metadata, scheduleMetaData, "redeem", subOption
            )

            "opt_redeem_modal" -> createEventUseCase.saveEvent(
                "redeem",
                eventName, "redeem", "dialog_view", metadata, scheduleMetaData, "redeem", subOption
            )

            "opt_redeem_star_rating" -> createEventUseCase.saveEvent(
                "stars",
                "redeem_page", "redeem", "dialog_view", metadata, scheduleMetaData, item_value, subOption
            )

            "opt_support" -> createEventUseCase.logEvent(
                "support",
                eventName, "support", "dialog_view", "support", subOption
            )

            "dooa_permission_modal" -> createEventUseCase.logEvent(
                "dooa_permission_update",
                "view_dooa", "dooa_permission", "dialog_view", item_value, subOption
            )

            "dooa_permission_clicked" -> createEventUseCase.logEvent(
                "dooa_permission_update",
                eventName, "dooa_permission", "button_click", item_value, subOption
            )
            else -> createEventUseCase.logEvent(option?:"", "no_data_defined", "no_type_defined", "no_action_defined", item_value, subOption)
        }
    }

}
