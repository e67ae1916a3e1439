/*
 * Holds one event record with its type, action, source, creation text and optional string and
 * integer parameter maps.
 */
package com.draroto.core.data.entities

data class Event(
        var description: String,
        var event_type: String,
        var event_action: String,
        var parameter_string: Map<String, String>?,
        var parameter_integer: Map<String, Int>?,
        var event_source: String,
        var created: String,
        var data:String?,
        var user_id:String?,
        var app_id:String?,
        var screen_name:String?,
        var screen_class:String?
) {
        /**
         * Declared in the body, id is excluded from generated equals, hashCode, toString and copy,
         * and starts at 0.
         */
        var id: Long = 0
}
