package app.data.store

import com.draroto.core.data.entities.UserProfile
import t.b.b
import t.b.j
import t.b.o_2

/**
 * Unlike get, onUserProfile takes no user id.
 */
interface UserProfileStore {
    fun get(userId: String): j<UserProfile>

    fun save(userProfile: UserProfile): b

    fun onUserProfile(): o_2<UserProfile>
}
