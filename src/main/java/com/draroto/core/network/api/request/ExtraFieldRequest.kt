/*
 * Wraps any object under extras, which Moshi writes using the object's runtime type.
 */
package com.draroto.core.network.api.request

import com.squareup.moshi.Json

class ExtraFieldRequest(
    @Json(name = "extras")
    private var extras: Any
)
