package app.contract

import android.app.Application

/**
 * Contract for providing the app's version name.
 */
interface VersionProvider {

    /**
     * The return type is non-null, so an implementation must return some string even when no
     * version name is found.
     */
    fun getVersionName(app: Application): String
}
