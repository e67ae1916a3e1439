/*
 * Two string constants, capitalized, unlike the lowercase values elsewhere here.
 */
package com.draroto.core.data.types

object EventSource {
    const val APP = "App"
    const val NO_SOURCE_DEFINED = "No event source defined"
}
