/*
 * Stand-in for the app's own REST backend (the server behind the Retrofit interfaces UserApi,
 * AuthenticationApi, app.remote.api.ApiService and ReviewFormService). One small HTTP server on
 * 127.0.0.1 (JDK com.sun.net.httpserver + Moshi) that answers every endpoint those interfaces
 * declare, with the JSON names of the app's DTOs, from the state kept in BackendState; nothing is
 * canned. Auth is "Authorization: Token <key>". Dates go out as ISO-8601 UTC with milliseconds
 * ("2026-12-16T05:51:20.123Z"). Status codes follow what the app maps: 400 bad input, wrong
 * password and insufficient points, 401 bad token, 403 another user's data, 409 conflict (email
 * taken, guest points would be forfeited), 410 cancelled account, 417 number not eligible, 422
 * invalid email, 423 locked account, 424 challenge already started, 429 over the daily limit.
 * auth/password/change/ reads old_password, new_password1, new_password2 (or current_password,
 * new_password, confirm_password). Codes issued for phone, email and password reset are kept so
 * tests can read them (lastSmsCode, lastEmailCode, lastResetCode).
 * Run on its own: `main [port]` prints the base URL and serves until killed.
 */
package stubs.backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.concurrent.Executors

class BackendServer(extraSeed: BackendState.() -> Unit = {}) {
    val state = BackendState().apply { defaultSeed(); extraSeed() }
    private var server: HttpServer? = null
    private val json = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
    private val routes = mutableListOf<Route>()
    val reviews = mutableListOf<Map<String, String>>()

    val port: Int get() = server?.address?.port ?: error("BackendServer not started")
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** Binds 127.0.0.1 on the given port (0: a free one) and returns the port. */
    fun start(port: Int = 0): Int {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { handle(it) }
        s.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "backend-stub").apply { isDaemon = true } }
        s.start()
        server = s
        return port
    }

    fun stop() {
        server?.stop(0)
        (server?.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
        server = null
    }

    // ---------------------------------------------------------------- helpers for tests

    fun <T> withState(block: BackendState.() -> T): T = synchronized(state) { state.block() }
    fun addReward(name: String, points: Int, cohort: String? = null) = withState { addReward(name, points, cohort) }
    fun addChallenge(name: String, type: String, points: Int, target: Int = 1, autoStart: Boolean = false) =
        withState { addChallenge(name, type, points, target, autoStart) }
    fun addInterest(iab: String, name: String) = withState { addInterest(iab, name) }
    fun setPointValue(cohort: String, type: String, value: Int, limit: Int = 0) = withState { setValue(cohort, type, value, limit) }
    fun creditPoints(userId: String, amount: Int, type: String = "BONUS") =
        withState { record(accounts.getValue(userId), amount, type, "ADMIN").id }
    fun balanceOf(userId: String) = withState { balance(userId) }
    fun addSocialIdentity(provider: String, accessToken: String, subject: String, email: String? = null) =
        withState { socialIds["$provider:$accessToken"] = subject to email }
    fun lastSmsCode() = withState { lastSmsCode }
    fun lastEmailCode() = withState { lastEmailCode }
    fun lastResetCode(email: String) = withState { resetCodes[email.lowercase()] }
    fun eventsOf(userId: String) = withState { events.filter { it.user == userId }.map { it.fields } }

    // ---------------------------------------------------------------- plumbing

    private class Route(val method: String, val path: Regex, val run: Req.() -> Any?)

    inner class Req(val ex: HttpExchange, val args: List<String>, val query: Map<String, String>, val raw: String) {
        val body: Any? by lazy { if (raw.isBlank()) null else json.fromJson(raw) }
        val me: Account by lazy { state.accountFor(ex.requestHeaders.getFirst("Authorization")) }
        var status = 200
        @Suppress("UNCHECKED_CAST")
        val obj: Map<String, Any?> get() = body as? Map<String, Any?> ?: throw Fail(400, "Expected a JSON object.")
        fun str(k: String) = obj[k]?.let { if (it is Number) it.toLong().toString() else it.toString() }
        fun need(k: String) = str(k)?.takeIf { it.isNotBlank() } ?: throw Fail(400, "$k: This field is required.")
        fun int(k: String, d: Int) = query[k]?.toIntOrNull() ?: d
        fun self(user: String?) { if (user != null && user != me.id) throw Fail(403, "You do not have permission to perform this action.") }
        fun created(v: Any?) = v.also { status = 201 }
        /** A JSON object as sent, whole numbers back to integers (Moshi reads every number as Double). */
        @Suppress("UNCHECKED_CAST")
        fun map(v: Any?) = (v as? Map<String, Any?>)?.mapValues { (_, x) -> if (x is Double && x % 1.0 == 0.0) x.toLong() else x }
    }

    private fun route(method: String, path: String, run: Req.() -> Any?) {
        routes += Route(method, Regex("/" + path.trim('/').replace("{}", "([^/]+)") + "/?"), run)
    }

    private fun handle(ex: HttpExchange) = try { serve(ex) } finally { ex.close() }

    private fun serve(ex: HttpExchange) {
        val path = ex.requestURI.rawPath
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val raw = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        val matching = routes.filter { it.path.matches(path) }
        val route = matching.firstOrNull { it.method == ex.requestMethod }
        var status = 200
        val out: Any? = synchronized(state) {
            try {
                if (route == null) throw Fail(if (matching.isEmpty()) 404 else 405, if (matching.isEmpty()) "Not found." else "Method not allowed.")
                val req = Req(ex, route.path.matchEntire(path)!!.groupValues.drop(1), query, raw)
                route.run(req).also { status = req.status }
            } catch (f: Fail) {
                status = f.status; mapOf("detail" to f.detail)
            } catch (e: java.io.IOException) {
                status = 400; mapOf("detail" to "Malformed JSON: ${e.message}")
            } catch (e: com.squareup.moshi.JsonDataException) {
                status = 400; mapOf("detail" to "Malformed request: ${e.message}")
            } catch (e: RuntimeException) {
                status = 500; mapOf("detail" to "Server error: $e")
            }
        }
        val bytes = if (out == null) ByteArray(0) else json.toJson(out).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(if (out == null && status == 200) 204 else status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.write(bytes)
    }

    private fun date(t: Long?): String? = t?.let { DATE_OUT.format(Instant.ofEpochMilli(it)) }

    private fun parseDate(v: Any?): Long? {
        if (v is Number) return v.toLong()
        val s = v?.toString()?.trim() ?: return null
        runCatching { return OffsetDateTime.parse(s).toInstant().toEpochMilli() }
        runCatching { return OffsetDateTime.parse(s, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS]Z")).toInstant().toEpochMilli() }
        runCatching { return LocalDateTime.parse(s.replace(' ', 'T')).toInstant(ZoneOffset.UTC).toEpochMilli() }
        return null
    }

    private fun page(req: Req, items: List<Any?>, extra: Map<String, Any?> = emptyMap()): Map<String, Any?> {
        val limit = req.int("limit", 100).coerceAtLeast(1)
        val offset = req.int("offset", 0).coerceAtLeast(0)
        val here = baseUrl.trimEnd('/') + req.ex.requestURI.rawPath
        fun at(o: Int) = "$here?" + (req.query + mapOf("limit" to "$limit", "offset" to "$o")).entries.joinToString("&") { "${it.key}=${it.value}" }
        return linkedMapOf("count" to items.size,
            "next" to if (offset + limit < items.size) at(offset + limit) else null,
            "previous" to if (offset > 0) at(maxOf(0, offset - limit)) else null) + extra +
            mapOf("results" to items.drop(offset).take(limit))
    }

    // ---------------------------------------------------------------- JSON shapes (the app's DTO names)

    private fun authInfo(a: Account, signUp: Boolean) = with(state) {
        mapOf("user" to a.id, "token" to issueToken(a), "cohort" to a.cohort, "is_sign_up" to signUp)
    }

    private fun profile(a: Account) = mapOf("id" to a.id, "cohort" to a.cohort, "name" to a.name, "email" to a.email,
        "phone_number" to a.phone, "is_active" to !a.cancelled, "verified_email" to a.verifiedEmail,
        "verified_phone" to a.verifiedPhone, "dob" to a.dob, "date_joined" to date(a.dateJoined),
        "last_login" to date(a.lastLogin), "gender" to a.gender, "extras" to a.extras)

    private fun tx(t: Tx) = mapOf("id" to t.id, "user" to t.user, "created" to date(t.created),
        "received" to date(t.received), "amount" to t.amount, "transaction_type" to t.type,
        "transaction_source" to t.source, "extras" to t.extras.filterValues { it != null })

    private fun reward(r: Reward) = mapOf("id" to r.id, "name" to r.name, "description_short" to r.short,
        "description_long" to r.long, "image_icon" to r.icon, "image_card" to r.card, "priority" to r.priority,
        "points" to r.points, "source" to r.source)

    private fun challenge(b: Badge, p: Progress?) = mapOf(
        "badge" to mapOf("id" to b.id, "name" to b.name, "description" to b.description, "points" to b.points,
            "transaction_type" to b.type, "button_text" to b.buttonText, "main_icon" to null, "secondary_icon" to null,
            "progression_target" to b.target, "snooze_time" to 0, "priority" to b.priority,
            "auto_start" to b.autoStart, "active" to true),
        "progress" to p?.let { mapOf("id" to it.id, "percentage_complete" to it.progress * 100f / maxOf(1, b.target),
            "progress" to it.progress, "awarded_at" to date(it.awardedAt), "status" to it.status, "user" to it.user) })

    private fun redemption(r: Redemption) = mapOf("id" to r.id, "user" to r.user, "item" to r.reward.id, "transaction" to tx(r.tx))

    private fun selections(a: Account) = mapOf("interests" to state.interests.map {
        mapOf("iab_code" to it.iab, "value" to (a.interests[it.iab] ?: false)) })

    // ---------------------------------------------------------------- endpoints

    init { with(state) {
        // ---- accounts: register, log in, social log in, log out, cancel, passwords, verification
        route("POST", "auth/register") {
            val password = need("password")
            val email = str("email")
            if (email == null) {
                val id = need("id")
                accounts[id]?.let { old ->
                    if (old.cancelled) throw Fail(410, "This account was cancelled.")
                    if (!checkPassword(old, password)) throw Fail(400, "A user with that id already exists.")
                    return@route authInfo(old, false)
                }
                val a = newAccount(id, str("cohort"))
                setPassword(a, password, min = 1)
                // The welcome bonus the app's welcome dialog shows (its point info's WELCOME value).
                if (welcomeBonus) valueFor(a, "WELCOME")?.let { record(a, it.value, "WELCOME", "API") }
                return@route created(authInfo(a, true))
            }
            if (!EMAIL.matches(email)) throw Fail(422, "Enter a valid email address.")
            if (byEmail(email) != null) throw Fail(409, "A user is already registered with this e-mail address.")
            val gender = str("gender")?.uppercase()?.also { if (it !in GENDERS) throw Fail(400, "gender: \"$it\" is not a valid choice.") }
            val guest = ex.requestHeaders.getFirst("Authorization")?.let { me }?.takeIf { it.guest }
            val a = guest ?: newAccount(null, str("cohort"))
            setPassword(a, password)
            a.email = email; a.name = str("name"); a.dob = str("dob"); a.gender = gender
            a.pendingEmail = email; a.emailCode = code(); lastEmailCode = a.emailCode
            becomeUser(a)
            created(authInfo(a, true))
        }
        route("POST", "auth/login") {
            val password = need("password")
            val a = str("email")?.let { byEmail(it) } ?: str("id")?.let { accounts[it] }
                ?: throw Fail(400, "Unable to log in with provided credentials.")
            if (a.cancelled) throw Fail(410, "This account was cancelled.")
            if (a.failedLogins >= 5) throw Fail(423, "Account locked after too many failed attempts; reset the password.")
            if (!checkPassword(a, password)) { a.failedLogins++; throw Fail(400, "Unable to log in with provided credentials.") }
            a.failedLogins = 0
            authInfo(a, false)
        }
        route("POST", "auth/login/social/{}") {
            val provider = args[0].takeIf { it == "facebook" || it == "google-oauth2" } ?: throw Fail(404, "Unknown provider.")
            val token = need("access_token")
            val (subject, email) = socialIds["$provider:$token"] ?: (hash("", token).take(16) to null)
            val key = "$provider:$subject"
            val caller = ex.requestHeaders.getFirst("Authorization")?.let { me }
            val owner = accounts.values.firstOrNull { key in it.socials && !it.cancelled }
                ?: email?.let { byEmail(it) }?.also { it.socials += key }
            if (owner != null) {
                if (owner.cancelled) throw Fail(410, "This account was cancelled.")
                if (caller != null && caller !== owner && caller.guest && balance(caller.id) > 0)
                    throw Fail(409, "This login belongs to another account; the guest's points would be forfeited.")
                return@route authInfo(owner, false)
            }
            val a = caller ?: newAccount(null, str("cohort"))
            a.socials += key
            if (email != null && a.email == null) { a.email = email; a.verifiedEmail = true }
            becomeUser(a)
            created(authInfo(a, true))
        }
        route("POST", "auth/logout") {
            me
            tokens.remove(ex.requestHeaders.getFirst("Authorization").removePrefix("Token").trim())
            mapOf("detail" to "Successfully logged out.")
        }
        route("POST", "auth/cancel") {
            if (obj["confirmed"] != true) throw Fail(400, "confirmed: The cancellation must be confirmed.")
            val a = me
            a.cancelled = true
            revokeTokens(a)
            mapOf("detail" to "Account cancelled.")
        }
        route("POST", "auth/password/reset") {
            val email = need("email")
            byEmail(email)?.takeIf { !it.cancelled }?.let { resetCodes[email.lowercase()] = code() }
            mapOf("detail" to "Password reset e-mail has been sent.")
        }
        route("POST", "auth/password/reset/confirm") {
            val email = need("email")
            val a = byEmail(email)?.takeIf { resetCodes[email.lowercase()] == need("key") } ?: throw Fail(400, "Invalid reset code.")
            setPassword(a, need("new_password"))
            resetCodes.remove(email.lowercase()); a.failedLogins = 0
            mapOf("detail" to "Password has been reset with the new password.")
        }
        route("POST", "auth/password/change") {
            val a = me
            val old = str("old_password") ?: str("current_password") ?: str("currentPassword") ?: ""
            val new1 = str("new_password1") ?: str("new_password") ?: str("newPassword") ?: need("new_password1")
            val new2 = str("new_password2") ?: str("confirm_password") ?: str("confirmPassword") ?: new1
            if (!checkPassword(a, old)) throw Fail(400, "old_password: Your old password was entered incorrectly.")
            if (new1 != new2) throw Fail(400, "new_password2: The two password fields didn't match.")
            setPassword(a, new1)
            mapOf("detail" to "New password has been saved.")
        }
        route("POST", "auth/verify/phone") {
            val a = me
            val phone = need("phone_number").filter { it.isDigit() || it == '+' }
            if (phone.count { it.isDigit() } !in 10..15) throw Fail(400, "phone_number: Enter a valid phone number.")
            if (phonePrefixes.isNotEmpty() && phonePrefixes.none { phone.removePrefix("+").startsWith(it) })
                throw Fail(417, "This number is not eligible.")
            if (accounts.values.any { it !== a && it.verifiedPhone && it.phone == phone }) throw Fail(409, "Phone number already in use.")
            a.pendingPhone = phone; a.smsCode = code(); lastSmsCode = a.smsCode
            mapOf("detail" to "Verification code sent.")
        }
        route("POST", "auth/verify/phone/confirm") {
            val a = me
            if (a.smsCode == null || a.smsCode != need("key")) throw Fail(400, "Invalid verification code.")
            a.phone = a.pendingPhone; a.verifiedPhone = true; a.smsCode = null
            val value = valueFor(a, "VALID_PHONE")
            if (value != null && ledger.none { it.user == a.id && it.type == "VALID_PHONE" }) record(a, value.value, "VALID_PHONE", "API")
            mapOf("detail" to "Phone number verified.")
        }
        route("POST", "auth/verify/email") {
            val a = me
            val email = need("email")
            if (!EMAIL.matches(email)) throw Fail(422, "Enter a valid email address.")
            if (byEmail(email).let { it != null && it !== a }) throw Fail(409, "A user is already registered with this e-mail address.")
            a.pendingEmail = email; a.emailCode = code(); lastEmailCode = a.emailCode
            mapOf("detail" to "Verification e-mail sent.")
        }
        route("POST", "auth/verify/email/confirm") {
            val a = me
            if (a.emailCode == null || a.emailCode != need("key")) throw Fail(400, "Invalid verification code.")
            a.email = a.pendingEmail; a.verifiedEmail = true; a.emailCode = null
            becomeUser(a)
            mapOf("detail" to "E-mail verified.")
        }

        // ---- profile
        route("GET", "auth/user") { profile(me) }
        route("PATCH", "auth/user") {
            val a = me
            map(obj["extras"])?.let { a.extras.putAll(it) }
            if ("name" in obj) a.name = str("name")
            if ("dob" in obj) a.dob = str("dob")
            if ("gender" in obj) a.gender = str("gender")?.uppercase()?.also { if (it !in GENDERS) throw Fail(400, "gender: \"$it\" is not a valid choice.") }
            str("email")?.takeIf { !it.equals(a.email, true) }?.let { email ->
                if (!EMAIL.matches(email)) throw Fail(422, "Enter a valid email address.")
                if (byEmail(email) != null) throw Fail(409, "A user is already registered with this e-mail address.")
                a.email = email; a.verifiedEmail = false
            }
            str("phone_number")?.takeIf { it != a.phone }?.let { a.phone = it; a.verifiedPhone = false }
            profile(a)
        }
        route("GET", "auth/user/remaining/videos") { mapOf("remaining" to remainingVideos(me)) }

        // ---- ledger
        route("GET", "accounts/balances") { mapOf("count" to 1, "results" to listOf(mapOf("balance" to balance(me.id)))) }
        route("GET", "accounts/transactions") {
            self(query["user"])
            val order = query["ordering"] ?: "-received"
            val key: (Tx) -> Comparable<*> = when (order.trimStart('-')) { "created" -> { t -> t.created }; "amount" -> { t -> t.amount }; else -> { t -> t.received } }
            val mine = ledger.withIndex().filter { it.value.user == me.id }
                .sortedWith(compareBy<IndexedValue<Tx>>({ key(it.value) }, { it.index })).map { it.value }
            page(this, (if (order.startsWith("-")) mine.reversed() else mine).map(::tx), mapOf("balance" to balance(me.id)))
        }
        route("POST", "accounts/transactions") {
            self(str("user"))
            val type = need("transaction_type").also { if (it !in TYPES) throw Fail(400, "transaction_type: \"$it\" is not a valid choice.") }
            val source = str("transaction_source")?.takeIf { it in SOURCES } ?: "APP"
            val amount = (obj["amount"] as? Number)?.toInt()?.takeIf { it > 0 } ?: throw Fail(400, "amount: Ensure this value is greater than 0.")
            val extras = map(obj["extras"]).orEmpty().filterValues { it != null && it != "" }
            created(tx(record(me, amount, type, source, extras, str("id"), parseDate(obj["created"]), capped = true)))
        }

        // ---- config
        route("GET", "config/cohorts/current") {
            val c = cohorts[me.cohort] ?: throw Fail(404, "No cohort.")
            mapOf("name" to c.name, "ad_units" to c.adUnits, "transaction_values" to c.values.map {
                mapOf("transaction_type" to it.type, "value" to it.value, "limit" to it.limit, "pacing" to it.pacing) })
        }
        route("GET", "config/homescreen/{}") {
            me
            val tabs = homescreens[args[0]] ?: throw Fail(404, "Not found.")
            // The challenges tab's items name its sections ("challenges", "streaks"), as ChallengesFragment reads them.
            mapOf("home" to tabs.map { tab ->
                mapOf("tab_name" to tab.name, "type" to tab.type, "items" to tab.items.map { mapOf("id" to it) }) })
        }
        route("POST", "app_version") {
            me.appVersion = need("version")
            mapOf("detail" to "Version ${me.appVersion} recorded.")
        }

        // ---- challenges, daily challenges, streaks
        route("GET", "challenges") {
            val a = me
            badges.sortedBy { it.priority }.map { b -> challenge(b, progressOf(a, b) ?: if (b.autoStart) start(a, b) else null) }
        }
        route("POST", "challenges") {
            val a = me
            val id = (obj["id"] as? Number)?.toInt() ?: throw Fail(400, "id: This field is required.")
            val p = progress.firstOrNull { it.user == a.id && it.id == id }
            val b = p?.badge ?: badges.firstOrNull { it.id == id } ?: throw Fail(404, "No such challenge.")
            when (need("action")) {
                "start" -> created(challenge(b, start(a, b)))
                "claim" -> challenge(b, claim(a, p ?: progressOf(a, b) ?: throw Fail(400, "Challenge not started.")))
                else -> throw Fail(400, "action: \"${str("action")}\" is not a valid choice.")
            }
        }
        route("GET", "challenges/daily") {
            val counts = dailyCounts(me)
            mapOf("mins_left" to minsLeftToday(), "daily_challenges" to dailies.map { daily(it, counts) })
        }
        route("GET", "challenges/streak") {
            val a = me
            mapOf("mins_left" to minsLeftToday(), "streaks" to streaks.map { s ->
                val (days, doneToday) = daysInRow(a, s)
                mapOf("id" to s.id, "transaction_type" to s.type, "levels" to s.levels, "days_in_a_row" to days,
                    "done_today" to doneToday, "current_level" to s.levels.count { it <= days })
            })
        }

        // ---- rewards and redemptions
        route("GET", "items/redemptions") {
            page(this, rewards.filter { it.cohort == null || it.cohort == me.cohort }.sortedBy { it.priority }.map(::reward))
        }
        route("POST", "items/requests") {
            val a = me
            self(str("user"))
            val item = (obj["item"] as? Number)?.toLong() ?: throw Fail(400, "item: This field is required.")
            val r = rewards.firstOrNull { it.id == item && (it.cohort == null || it.cohort == a.cohort) } ?: throw Fail(404, "No such reward.")
            if (balance(a.id) < r.points) throw Fail(400, "Insufficient points: ${r.points} needed, ${balance(a.id)} available.")
            val t = record(a, -r.points, "REDEMPTION", "API",
                mapOf("item_name" to r.name, "item_description" to r.short, "item_link" to r.source))
            created(redemption(Redemption("${newId()}", a.id, r, t).also { redemptions += it }))
        }
        route("GET", "items/requests") { page(this, redemptions.filter { it.user == me.id }.map(::redemption)) }

        // ---- interests
        route("GET", "items/interests") {
            val a = me
            mapOf("count" to interests.size, "results" to interests.map {
                mapOf("id" to it.id, "iab_code" to it.iab, "img_icon" to it.icon, "keywords" to it.keywords,
                    "selected" to (a.interests[it.iab] ?: false), "priority" to it.priority, "_order" to it.order) })
        }
        route("GET", "items/userinterests/{}") { self(args[0]); selections(me) }
        route("PATCH", "items/userinterests/{}") {
            val a = me
            self(args[0])
            val before = a.interests.count { it.value }
            val list = obj["interests"] as? List<*> ?: throw Fail(400, "interests: This field is required.")
            val changes = list.map { e ->
                val m = e as? Map<*, *> ?: throw Fail(400, "interests: Expected objects.")
                val code = (m["iab_code"] ?: m["code"])?.toString()
                val pair = if (code != null) code to (m["value"] == true) else m.entries.first().let { "${it.key}" to (it.value == true) }
                pair.also { if (interests.none { i -> i.iab == it.first }) throw Fail(400, "Unknown interest ${it.first}.") }
            }
            changes.forEach { (code, on) -> a.interests[code] = on }
            (a.interests.count { it.value } - before).takeIf { it > 0 }?.let { advance(a, "INTEREST", it) }
            selections(a)
        }
        route("GET", "interests") {
            val a = me
            self(query["userId"])
            mapOf("interests" to interests.map {
                mapOf("iabCode" to it.iab, "name" to it.name, "iconUrl" to it.icon, "isSelected" to (a.interests[it.iab] ?: false)) })
        }

        // ---- analytics events
        route("POST", "analytics/events") {
            val a = me
            val list = body as? List<*> ?: listOf(obj)
            list.forEach { e ->
                val fields = map(e) ?: throw Fail(400, "Expected a list of events.")
                if (fields["description"] == null || fields["event_type"] == null) throw Fail(400, "description and event_type are required.")
                events += Event(newId(), a.id, fields, clock())
            }
            created(mapOf("count" to list.size))
        }
        route("GET", "analytics/events") {
            val mine = events.filter { it.user == me.id }
            mapOf("count" to mine.size, "next" to "", "previous" to "", "results" to mine.map { e ->
                fun f(k: String) = e.fields[k]?.toString() ?: ""
                mapOf("id" to "${e.id}", "description" to f("description"), "event_type" to f("event_type"),
                    "event_action" to f("event_action"), "event_source" to f("event_source"),
                    "created" to date(parseDate(e.fields["created"]) ?: e.received), "received" to date(e.received),
                    "data" to f("data"), "user_id" to e.user) })
        }

        // ---- in-app review form (ReviewFormService posts form fields, no auth)
        route("POST", "{}/formResponse") {
            reviews += raw.split('&').filter { '=' in it }.associate {
                URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            null
        }
    } }

    companion object {
        private val DATE_OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        private val GENDERS = setOf("NONE", "OTHER", "FEMALE", "MALE")
        val TYPES = setOf("ADJUSTMENT", "BONUS", "CHALLENGE", "COVER", "COVER_TBR", "DAILY_CHALLENGE", "INTEREST",
            "INTERSTITIAL", "LIFETIME_POINTS", "LOCKSCREEN", "OFFER", "OTHER", "RECONCILE", "REDEMPTION",
            "REGISTRATION", "REWARDED", "STREAK", "SURVEY", "UNKNOWN", "VALID_PHONE", "WELCOME")
        val SOURCES = setOf("ADMIN", "API", "APP", "CARRIER", "FYBER", "IRONSOURCE", "POLLFISH", "TAPJOY",
            "TAPRESEARCH", "THEOREMREACH", "PLAYTIME")

        @JvmStatic
        fun main(args: Array<String>) {
            val server = BackendServer { welcomeBonus = true }
            server.start(args.firstOrNull()?.toInt() ?: 0)
            println("Backend stand-in listening at ${server.baseUrl}")
            Thread.currentThread().join()
        }
    }
}
