/*
 * Holds the single detail string the backend returns when the app version is sent.
 */
package com.draroto.core.network.api.responses

import com.squareup.moshi.Json

class VersionResponse (
    @Json(name = "detail") val detail: String
)
