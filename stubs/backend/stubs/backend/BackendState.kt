/*
 * Stand-in for the app's own REST backend: the in-memory state behind BackendServer (accounts and
 * tokens, profiles, the points ledger, cohorts and point values, home tabs, challenges, daily
 * challenges and streaks, rewards and redemptions, interests, analytics events). Every answer the
 * server gives is computed from this state. It is a test and demo double, not production code.
 */
package stubs.backend

import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.UUID

/** A failed request: the HTTP status and the DRF-style "detail" text sent back. */
class Fail(val status: Int, val detail: String) : RuntimeException(detail)

class Account(val id: String, var cohort: String, val dateJoined: Long) {
    var email: String? = null
    var name: String? = null
    var phone: String? = null
    var dob: String? = null
    var gender: String? = null
    var salt = ""
    var hash = ""
    var guest = true
    var verifiedEmail = false
    var verifiedPhone = false
    var cancelled = false
    var lastLogin: Long? = null
    var failedLogins = 0
    var appVersion: String? = null
    val extras = linkedMapOf<String, Any?>()
    val socials = mutableSetOf<String>()
    val interests = linkedMapOf<String, Boolean>()
    var pendingPhone: String? = null
    var smsCode: String? = null
    var pendingEmail: String? = null
    var emailCode: String? = null
}

class Tx(val id: String, val user: String, val created: Long, val received: Long, val amount: Int,
         val type: String, val source: String, val extras: Map<String, Any?>)

class TxValue(val type: String, val value: Int, val limit: Int, val pacing: String)
class Cohort(val name: String, val adUnits: MutableList<String>, val values: MutableList<TxValue>)
class Tab(val name: String, val type: String, val items: List<String>)
class Reward(val id: Long, val name: String, val points: Int, val cohort: String?, val priority: Int,
             val short: String, val long: String, val source: String, val icon: String, val card: String)
class Badge(val id: Int, val name: String, val type: String, val points: Int, val target: Int,
            val autoStart: Boolean, val priority: Int, val description: String, val buttonText: String)
class Progress(val id: Int, val badge: Badge, val user: String, var progress: Int, var status: String,
               var awardedAt: Long? = null)
class Daily(val id: Int, val name: String, val points: Int, val goals: Map<String, Int>, val priority: Int,
            val description: String, val buttonText: String)
class Streak(val id: Int, val type: String, val levels: List<Int>)
class Interest(val id: Long, val iab: String, val name: String, val icon: String, val keywords: List<String>,
               val priority: Int, val order: Int)
class Redemption(val id: String, val user: String, val reward: Reward, val tx: Tx)
class Event(val id: Long, val user: String, val fields: Map<String, Any?>, val received: Long)

class BackendState {
    /** Milliseconds since the epoch; tests may move it to cross days. */
    var clock: () -> Long = System::currentTimeMillis
    val defaultCohort get() = cohorts.keys.firstOrNull() ?: "default"
    val accounts = linkedMapOf<String, Account>()
    val tokens = hashMapOf<String, String>()                // key -> account id (revoked keys are removed)
    val socialIds = hashMapOf<String, Pair<String, String?>>() // "provider:token" -> subject, email
    val resetCodes = hashMapOf<String, String>()             // email -> last code issued
    val ledger = mutableListOf<Tx>()
    val cohorts = linkedMapOf<String, Cohort>()
    val homescreens = hashMapOf<String, MutableList<Tab>>()
    val rewards = mutableListOf<Reward>()
    val redemptions = mutableListOf<Redemption>()
    val badges = mutableListOf<Badge>()
    val progress = mutableListOf<Progress>()
    val dailies = mutableListOf<Daily>()
    val dailyAwards = mutableSetOf<String>()                 // "user|daily id|day"
    val streaks = mutableListOf<Streak>()
    val interests = mutableListOf<Interest>()
    val events = mutableListOf<Event>()
    val phonePrefixes = mutableListOf<String>()              // empty: every number is eligible
    var lastSmsCode: String? = null
    var lastEmailCode: String? = null
    /** A new guest is credited its cohort's WELCOME value at registration (off: other tests count from 0). */
    var welcomeBonus = false
    private val random = SecureRandom()
    private var nextId = 1L
    private var nextProgressId = 5001
    fun newId() = nextId++

    // ---------------------------------------------------------------- accounts and tokens

    fun hash(salt: String, password: String): String =
        MessageDigest.getInstance("SHA-256").digest((salt + password).toByteArray())
            .joinToString("") { "%02x".format(it) }

    /** Guests get a device-made password, so only people's passwords have a minimum length. */
    fun setPassword(a: Account, password: String, min: Int = 6) {
        if (password.length < min) throw Fail(400, "This password is too short. It must contain at least $min characters.")
        a.salt = ByteArray(8).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        a.hash = hash(a.salt, password)
    }

    fun checkPassword(a: Account, password: String) = a.hash.isNotEmpty() && a.hash == hash(a.salt, password)

    fun code(): String = "%06d".format(random.nextInt(1_000_000))

    fun issueToken(a: Account): String {
        val key = ByteArray(20).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        tokens[key] = a.id
        a.lastLogin = clock()
        return key
    }

    fun revokeTokens(a: Account) = tokens.values.removeAll { it == a.id }

    fun accountFor(authorization: String?): Account {
        val key = authorization?.trim()?.removePrefix("Token")?.trim()
        val id = tokens[key ?: ""] ?: throw Fail(401, "Invalid token.")
        return accounts.getValue(id)
    }

    fun newAccount(id: String?, cohort: String?): Account {
        val a = Account(id ?: UUID.randomUUID().toString(), cohort?.takeIf { it in cohorts } ?: defaultCohort, clock())
        accounts[a.id] = a
        progress.removeAll { it.user == a.id }
        return a
    }

    fun byEmail(email: String) = accounts.values.firstOrNull { it.email.equals(email, ignoreCase = true) }

    /** An account stops being a guest once it holds an email or a social login. */
    fun becomeUser(a: Account) {
        if (!a.guest) return
        a.guest = false
        advance(a, "REGISTRATION", 1)
    }

    // ---------------------------------------------------------------- ledger

    fun balance(user: String) = ledger.filter { it.user == user }.sumOf { it.amount }

    fun day(t: Long): LocalDate = Instant.ofEpochMilli(t).atZone(ZoneOffset.UTC).toLocalDate()

    fun today(user: String, type: String) =
        ledger.count { it.user == user && it.type == type && it.amount > 0 && day(it.received) == day(clock()) }

    fun minsLeftToday(): Int {
        val now = clock()
        val midnight = day(now).plusDays(1).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli()
        return ((midnight - now) / 60_000).toInt()
    }

    fun valueFor(a: Account, type: String) = cohorts[a.cohort]?.values?.firstOrNull { it.type == type }

    /** Records one ledger line; the over-limit check applies to what the app posts, not to server credits. */
    fun record(a: Account, amount: Int, type: String, source: String, extras: Map<String, Any?> = emptyMap(),
               id: String? = null, created: Long? = null, capped: Boolean = false): Tx {
        ledger.firstOrNull { it.id == id && it.user == a.id }?.let { return it } // a re-sent transaction
        val cap = valueFor(a, type)?.limit ?: 0
        if (capped && cap > 0 && today(a.id, type) >= cap)
            throw Fail(429, "Daily limit of $cap $type transactions reached.")
        val now = clock()
        val tx = Tx(id ?: UUID.randomUUID().toString(), a.id, created ?: now, now, amount, type, source,
            extras + mapOf("balance" to balance(a.id) + amount, "transaction_type" to type))
        ledger += tx
        if (amount > 0) advance(a, if (type == "COVER") "COVER_TBR" else type, 1)
        awardDailies(a)
        return tx
    }

    fun remainingVideos(a: Account): Int {
        val cap = valueFor(a, "REWARDED")?.limit ?: 0
        return if (cap <= 0) 0 else maxOf(0, cap - today(a.id, "REWARDED"))
    }

    // ---------------------------------------------------------------- challenges, dailies, streaks

    fun progressOf(a: Account, b: Badge) = progress.firstOrNull { it.user == a.id && it.badge === b }

    fun start(a: Account, b: Badge): Progress {
        if (progressOf(a, b) != null) throw Fail(424, "Challenge already started.")
        return Progress(nextProgressId++, b, a.id, 0, "ACTIVE").also { progress += it; catchUp(a, it) }
    }

    /** A challenge started late still counts what the account already did (registration, interests). */
    private fun catchUp(a: Account, p: Progress) {
        when (p.badge.type) {
            "REGISTRATION" -> if (!a.guest) move(p, 1)
            "INTEREST" -> move(p, a.interests.count { it.value })
        }
    }

    private fun move(p: Progress, by: Int) {
        if (p.status != "ACTIVE") return
        p.progress = minOf(p.badge.target, p.progress + by)
        if (p.progress >= p.badge.target) p.status = "COMPLETED"
    }

    fun advance(a: Account, type: String, by: Int) =
        progress.filter { it.user == a.id && it.badge.type == type }.forEach { move(it, by) }

    fun claim(a: Account, p: Progress): Progress {
        when (p.status) {
            "AWARDED" -> throw Fail(400, "Challenge already claimed.")
            "ACTIVE" -> throw Fail(400, "Challenge not completed yet.")
        }
        p.status = "AWARDED"
        p.awardedAt = clock()
        record(a, p.badge.points, "CHALLENGE", "API", mapOf("challenge_title" to p.badge.name))
        return p
    }

    /** Today's counts per goal kind, from the ledger. */
    fun dailyCounts(a: Account): Map<String, Int> = mapOf(
        "redemption" to ledger.count { it.user == a.id && it.type == "REDEMPTION" && day(it.received) == day(clock()) },
        "interstitial" to today(a.id, "INTERSTITIAL"), "rewarded" to today(a.id, "REWARDED"),
        "survey" to today(a.id, "SURVEY"))

    fun dailyPercent(d: Daily, counts: Map<String, Int>): Float {
        val goals = d.goals.filterValues { it > 0 }
        if (goals.isEmpty()) return 0f
        return goals.entries.sumOf { (k, g) -> minOf(1.0, (counts[k] ?: 0).toDouble() / g) }.toFloat() * 100f / goals.size
    }

    /** A daily challenge whose goals are all met today pays its points once that day. */
    private fun awardDailies(a: Account) {
        val counts = dailyCounts(a)
        for (d in dailies) {
            val key = "${a.id}|${d.id}|${day(clock())}"
            if (dailyPercent(d, counts) >= 100f && dailyAwards.add(key))
                record(a, d.points, "DAILY_CHALLENGE", "API", mapOf("challenge_title" to d.name, "challenge" to daily(d, counts)))
        }
    }

    /** A daily challenge as the app's DailyChallengeDto reads it, in the daily list and in a paid line's extras. */
    fun daily(d: Daily, counts: Map<String, Int>) = mapOf("id" to d.id, "name" to d.name, "description" to d.description,
        "button_text" to d.buttonText, "main_icon" to null, "secondary_icon" to null, "open_date" to day(clock()).toString(),
        "points" to d.points, "priority" to d.priority, "percentage_complete" to dailyPercent(d, counts),
        "goals" to mapOf("redemption" to d.goals["redemption"], "survey" to d.goals["survey"], "rewarded" to d.goals["rewarded"]),
        "progress" to mapOf("redemption" to counts["redemption"], "interstitial" to counts["interstitial"], "rewarded" to counts["rewarded"]))

    /** Days in a row, ending today or yesterday, with at least one credit of the streak's type. */
    fun daysInRow(a: Account, s: Streak): Pair<Int, Boolean> {
        val days = ledger.filter { it.user == a.id && it.type == s.type && it.amount > 0 }.map { day(it.received) }.toSet()
        val today = day(clock())
        var d = if (today in days) today else today.minusDays(1)
        var n = 0
        while (d in days) { n++; d = d.minusDays(1) }
        return n to (today in days)
    }

    // ---------------------------------------------------------------- seed

    fun addCohort(name: String, adUnits: List<String> = emptyList()) =
        cohorts.getOrPut(name) { Cohort(name, adUnits.toMutableList(), mutableListOf()) }

    fun setValue(cohort: String, type: String, value: Int, limit: Int = 0, pacing: String = "00:00:30") {
        val c = addCohort(cohort)
        c.values.removeAll { it.type == type }
        c.values += TxValue(type, value, limit, pacing)
    }

    fun addReward(name: String, points: Int, cohort: String? = null, priority: Int = rewards.size + 1,
                  source: String = "https://example.invalid/reward/${rewards.size + 1}"): Reward =
        Reward(newId(), name, points, cohort, priority, "$name, $points points", "Redeem $points points for $name.",
            source, "https://example.invalid/icon.png", "https://example.invalid/card.png").also { rewards += it }

    fun addChallenge(name: String, type: String, points: Int, target: Int = 1, autoStart: Boolean = false): Badge =
        Badge(badges.size + 1, name, type, points, target, autoStart, badges.size + 1, "Complete: $name", "Start")
            .also { badges += it }

    fun addDaily(name: String, points: Int, goals: Map<String, Int>): Daily =
        Daily(dailies.size + 1, name, points, goals, dailies.size + 1, "Today: $name", "Go").also { dailies += it }

    fun addStreak(type: String, levels: List<Int>) = Streak(streaks.size + 1, type, levels).also { streaks += it }

    fun addInterest(iab: String, name: String, keywords: List<String> = listOf(name.lowercase())) =
        Interest(newId(), iab, name, "https://example.invalid/$iab.png", keywords, interests.size + 1, interests.size)
            .also { interests += it }

    fun defaultSeed() {
        addCohort("default", listOf("ad-unit-banner", "ad-unit-interstitial"))
        setValue("default", "WELCOME", 100, 1)
        setValue("default", "COVER", 1, 50)
        setValue("default", "INTERSTITIAL", 2, 20)
        setValue("default", "REWARDED", 5, 10)
        setValue("default", "VALID_PHONE", 50, 1)
        homescreens["1"] = mutableListOf(Tab("Challenges", "CHALLENGE", listOf("challenges", "streaks")),
            Tab("Offers", "OFFER", listOf("ironsource", "fyber", "tapjoy", "playtime")),
            Tab("Videos", "REWARDED", listOf("video")),
            Tab("Surveys", "SURVEY", listOf("pollfish", "tapresearch", "theorem_reach")))
        addReward("Airtime 10", 1000)
        addReward("Airtime 20", 2000)
        addReward("Data 1 GB", 1500)
        addChallenge("Create your account", "REGISTRATION", 200, autoStart = true)
        addChallenge("Pick 3 interests", "INTEREST", 50, target = 3)
        addChallenge("Unlock the cover 10 times", "COVER_TBR", 30, target = 10)
        addDaily("Watch 3 videos", 25, mapOf("rewarded" to 3))
        addStreak("REWARDED", listOf(3, 7, 14, 30))
        addInterest("IAB1", "Arts & Entertainment")
        addInterest("IAB17", "Sports")
        addInterest("IAB19", "Technology & Computing")
        addInterest("IAB20", "Travel")
    }
}
