/*
 * Request body for one logged event, written by Moshi with snake_case keys; the id, the parameter
 * maps, data, app and screen fields are nullable.
 */
package com.draroto.core.network.api.request

import com.squareup.moshi.Json

/**
 * The var fields can be filled in or changed after construction, and the constructor argument
 * user_id is written under the JSON key user.
 */
class EventRequest(
    @Json(name = "id")
    var id : Long?,

    @Json(name = "description")
    val description : String,

    @Json(name = "event_type")
    val event_type : String,

    @Json(name = "event_action")
    val event_action : String,

    @Json(name = "parameter_string")
    var parameter_string : Map<String,String>?,

    @Json(name = "parameter_integer")
    var parameter_integer: Map<String,Int>?,

    @Json(name = "event_source")
    val event_source : String,

    @Json(name = "created")
    val created : String,

    @Json(name = "data")
    var data : String?,

    @Json(name = "user")
    val user_id: String?,

    @Json(name = "app_id")
    var app_id: String?,


    @Json(name = "screen_name")
    var screen_name: String?,

    @Json(name = "screen_class")
    var screen_class: String?
)
