/*
 * Supplies the version name by reading the default_web_client_id string resource from the given
 * application.
 */
package unnamed

import android.app.Application
import app.contract.VersionProvider
import com.draroto.unefon.R

class WebClientIdProvider : VersionProvider {
    override fun getVersionName(application: Application): String {
        return application.getString(R.string.default_web_client_id)
    }
}
