/*
 * Request body that carries a version string under the version key.
 */
package com.draroto.core.network.api.request

import com.squareup.moshi.Json

class VersionRequest(
    @Json(name = "version")
    val version: String
)
