/*
 * Builds a new AuthInfo from an AppInfo and a Cohort, serving as the zip function in
 * AuthInfoUseCases. getInstance always returns the one shared instance.
 */
package app.usecase.auth

import com.draroto.core.data.entities.AppInfo
import com.draroto.core.data.entities.AuthInfo
import com.draroto.core.data.entities.Cohort
import io.reactivex.functions.BiFunction

class AuthInfoCombiner private constructor() : BiFunction<AppInfo, Cohort, AuthInfo> {

    /**
     * The AppInfo id goes into the first field and the cohort name into the third. The remaining
     * fields get an empty string and two false flags.
     */
    override fun apply(t1: AppInfo, t2: Cohort): AuthInfo = AuthInfo(
        t1.id,
        "",
        t2.name,
        false,
        false
    )

    companion object {
        private val INSTANCE = AuthInfoCombiner()

        fun getInstance(): AuthInfoCombiner {
            return INSTANCE
        }
    }

}
