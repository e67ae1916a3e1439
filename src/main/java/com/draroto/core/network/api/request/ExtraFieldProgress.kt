/*
 * Request body that carries cover_progress, which defaults to 0 when it is not given.
 */
package com.draroto.core.network.api.request

import com.squareup.moshi.Json

class ExtraFieldProgress(
    @Json(name = "cover_progress")
    private var coverProgress: Int = 0
)
