/*
 * Lowercases a string in the default locale, then titlecases its first character.
 */
package com.draroto.cover.ui.util

import java.util.Locale

fun String.capitalize(): String {
    val locale = Locale.getDefault()
    // An empty string comes back empty, because replaceFirstChar leaves it unchanged.
    return lowercase(locale).replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }
}
