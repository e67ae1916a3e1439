/*
 * Moshi-mapped form of a user profile exchanged with the backend, converted both ways with the
 * UserProfile entity. Only id and cohort are constructor values and must be present. Every other
 * field is a mutable property with a null or false default, so it keeps that default when its key
 * is absent. toUserProfile copies each field into a new entity and stamps lastUpdate with the
 * current time. fromUserProfile copies the same ten fields back; lastUpdate has no JSON field, so
 * it is never sent.
 */
package com.draroto.core.network.api.responses

import com.draroto.core.data.entities.UserProfile
import com.draroto.core.data.types.Gender
import com.squareup.moshi.Json

import java.util.Date

class JSONUserProfile(
        @Json(name = "id") val id: String,
        @Json(name = "cohort") val cohort: String) {

    @Json(name = "name") var name: String? = null
    @Json(name = "email") var email: String? = null
    @Json(name = "phone_number") var phone: String? = null
    @Json(name = "is_active") var isActive: Boolean = false
    @Json(name = "verified_email") var isVerifiedEmail: Boolean = false
    @Json(name = "verified_phone") var isVerifiedPhone: Boolean = false
    @Json(name = "dob") var dob: String? = null
    /**
     * Date values depend on whichever Date adapter the parsing Moshi instance registers; the API
     * clients here register DateFormatJsonAdapter wrapped with nullSafe.
     */
    @Json(name = "date_joined") var dateJoined: Date? = null
    @Json(name = "last_login") var lastLogin: Date? = null
    @Json(name = "gender") var gender: Gender? = null

    fun toUserProfile(): UserProfile {
        // lastUpdate records the moment of conversion on this device, not any time reported by the
        // server.
        val up = UserProfile(userId = id,
                cohort = cohort,
                lastUpdate = Date())
        up.email = email
        up.name = name
        up.phone = phone
        up.isVerifiedEmail = isVerifiedEmail
        up.isVerifiedPhone = isVerifiedPhone
        up.gender = gender
        up.dob = dob
        up.isActive = isActive
        up.lastLogin = lastLogin
        up.dateJoined = dateJoined
        return up
    }

    companion object {
        /**
         * A new JSONUserProfile is built on each call, and later changes to it do not touch the
         * entity passed in.
         */
        fun fromUserProfile(userProfile: UserProfile): JSONUserProfile{
            val up1 = JSONUserProfile(
                    id = userProfile.userId,
                    cohort = userProfile.cohort)
            up1.email = userProfile.email
            up1.name = userProfile.name
            up1.phone = userProfile.phone
            up1.isVerifiedEmail = userProfile.isVerifiedEmail
            up1.isVerifiedPhone = userProfile.isVerifiedPhone
            up1.gender = userProfile.gender
            up1.dob = userProfile.dob
            up1.isActive = userProfile.isActive
            up1.lastLogin = userProfile.lastLogin
            up1.dateJoined = userProfile.dateJoined
            return up1
        }
    }
}
