package com.draroto.cover.ui.util

import java.util.Locale

fun String.capitalized(): String {
    val locale = Locale.getDefault()
    // Lowercasing first makes "hELLO" come out as "Hello". The default locale affects case rules.
    return toLowerCase(locale).capitalize(locale)
}
