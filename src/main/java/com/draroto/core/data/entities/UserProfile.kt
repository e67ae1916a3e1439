/*
 * Describes a user profile whose only constructor properties are userId, cohort and lastUpdate.
 */
package com.draroto.core.data.entities

import com.draroto.core.data.types.Gender
import java.util.Date

data class UserProfile(
    var userId: String,
    var cohort: String,
    var lastUpdate: Date
) {
    /**
     * Body fields are left out of the generated equals, hashCode, copy and toString.
     */
    var name: String? = null
    var email: String? = null
    var isVerifiedEmail: Boolean = false
    var phone: String? = null
    var isVerifiedPhone: Boolean = false
    var gender: Gender? = null
    var dob: String? = null
    var lastLogin: Date? = null
    var dateJoined: Date? = null
    var isActive: Boolean = false
}
