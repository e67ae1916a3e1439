// Stand-in for PersistentCookieJar (not served by any registry, JitPack only): only the members this app calls.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

/** Cookies by identity (name, domain, path, secure, host-only): a newer one replaces an older one. */
class SetCookieCache {
    private val cookies = LinkedHashMap<String, Cookie>()

    @Synchronized
    fun addAll(newCookies: Collection<Cookie>) {
        newCookies.forEach { cookies[identity(it)] = it }
    }

    @Synchronized
    fun all(): List<Cookie> = cookies.values.toList()

    @Synchronized
    fun removeIf(predicate: (Cookie) -> Boolean): List<Cookie> {
        val removed = cookies.values.filter(predicate)
        removed.forEach { cookies.remove(identity(it)) }
        return removed
    }

    companion object {
        fun identity(cookie: Cookie): String = listOf(
            if (cookie.secure) "https" else "http", cookie.domain, cookie.path, cookie.name,
            cookie.hostOnly.toString()
        ).joinToString("|")
    }
}
