/*
 * Starts a fresh BackendServer for each test on a free loopback port and drives it with plain
 * OkHttp requests. call is the single path: it joins the path to baseUrl, adds an optional JSON
 * body and token header, and returns the status code and body text. guest registers an id-only
 * account and keeps its token, and balance reads the first balances result.
 */
package com.draroto.unefon.backend

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import stubs.backend.BackendServer

/** Talks to the backend stand-in over HTTP, the way the app's Retrofit clients do. */
class BackendServerTest {
    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own server and its
     * own state.
     */
    private val server = BackendServer()
    private val http = OkHttpClient()

    /**
     * Port 0 binds a free port, so baseUrl is only usable after this has run.
     */
    @Before fun start() { server.start() }
    @After fun stop() = server.stop()

    private fun call(method: String, path: String, token: String? = null, body: String? = null): Pair<Int, String> {
        val request = Request.Builder().url(server.baseUrl + path)
            .method(method, body?.toRequestBody("application/json".toMediaType()))
        // Without a token the request carries no Authorization header, which is how auth/register
        // is called.
        if (token != null) request.header("Authorization", "Token $token")
        return http.newCall(request.build()).execute().use { it.code to it.body!!.string() }
    }

    private fun guest(id: String): String =
        JSONObject(call("POST", "auth/register/", body = """{"id":"$id","cohort":"default","password":"secret-1"}""").second)
            .getString("token")

    private fun balance(token: String) =
        JSONObject(call("GET", "accounts/balances/", token).second).getJSONArray("results").getJSONObject(0).getInt("balance")

    @Test fun guestTokenOpensTheProfile() {
        val token = guest("device-1")
        val (code, body) = call("GET", "auth/user/", token)
        assertEquals(200, code)
        assertEquals("device-1", JSONObject(body).getString("id"))
        assertEquals(401, call("GET", "auth/user/", "not-a-token").first)
    }

    @Test fun wrongPasswordIsRefused() {
        call("POST", "auth/register/", body = """{"cohort":"default","email":"ana@example.com","password":"right-pass"}""")
        assertEquals(400, call("POST", "auth/login/", body = """{"email":"ana@example.com","password":"wrong-pass"}""").first)
        // The right password still works after one failure, because the server locks an account
        // only at five failed logins.
        assertEquals(200, call("POST", "auth/login/", body = """{"email":"ana@example.com","password":"right-pass"}""").first)
    }

    @Test fun postedTransactionMovesTheBalance() {
        val token = guest("device-2")
        val tx = """{"id":"t1","user":"device-2","created":"2026-12-16T05:00:00","received":"2026-12-16T05:00:00",
            "amount":5,"transaction_type":"REWARDED","transaction_source":"IRONSOURCE","extras":{}}"""
        assertEquals(201, call("POST", "accounts/transactions/", token, tx).first)
        call("POST", "accounts/transactions/", token, tx) // the same id sent again counts once
        assertEquals(5, balance(token))
    }

    @Test fun transactionPastTheDailyCapIsOverLimit() {
        val token = guest("device-4")
        // Set after the guest registers. With limit 1, w1 is accepted, w2 gets 429, and the
        // balance stays at 100.
        server.setPointValue("default", "WELCOME", 100, limit = 1)
        val welcome = { id: String -> """{"id":"$id","user":"device-4","amount":100,"transaction_type":"WELCOME","extras":{}}""" }
        assertEquals(201, call("POST", "accounts/transactions/", token, welcome("w1")).first)
        assertEquals(429, call("POST", "accounts/transactions/", token, welcome("w2")).first)
        assertEquals(100, balance(token))
    }

    @Test fun redemptionBeyondTheBalanceIsRefused() {
        val token = guest("device-3")
        val reward = server.addReward("Airtime 5", 500)
        server.creditPoints("device-3", 300)
        val request = """{"user":"device-3","item":${reward.id}}"""
        // 300 points are short of the 500-point reward, so the request is refused and nothing is
        // deducted. After a second credit of 300 the balance is 600, which covers it, and 600 −
        // 500 leaves the 100 checked below.
        assertEquals(400, call("POST", "items/requests/", token, request).first)
        server.creditPoints("device-3", 300)
        assertEquals(201, call("POST", "items/requests/", token, request).first)
        assertEquals(100, balance(token))
    }
}
