// Stand-in for PersistentCookieJar (not served by any registry, JitPack only): only the members this app calls.
package com.franmontiel.persistentcookiejar.persistence

import android.content.Context
import android.content.SharedPreferences
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** Keeps each cookie as its Set-Cookie text under its identity, in one SharedPreferences file. */
class SharedPrefsCookiePersistor(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE)

    fun loadAll(): List<Cookie> = prefs.all.mapNotNull { (_, value) ->
        val text = value as? String ?: return@mapNotNull null
        val url = text.substringBefore('\n').toHttpUrlOrNull() ?: return@mapNotNull null
        Cookie.parse(url, text.substringAfter('\n'))
    }

    fun saveAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        cookies.forEach { cookie ->
            val url = (if (cookie.secure) "https://" else "http://") + cookie.domain + cookie.path
            editor.putString(SetCookieCache.identity(cookie), url + "\n" + cookie.toString())
        }
        editor.apply()
    }

    fun removeAll(cookies: Collection<Cookie>) {
        val editor = prefs.edit()
        cookies.forEach { editor.remove(SetCookieCache.identity(it)) }
        editor.apply()
    }
}
