package unnamed

import android.app.Application
import android.content.Intent
import app.contract.ShareHandler
import com.draroto.cover.ui.cover.CoverActivity

/**
 * Starts the app's screens from outside an activity (service, notification, settings): the intent
 * it hands out opens the cover, and shared text goes through the system chooser.
 */
class CoverLauncher(private val application: Application) : ShareHandler {

    override fun shareText(subject: String, text: String, chooserTitle: String) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, text)
        application.startActivity(Intent.createChooser(send, chooserTitle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Opens the cover with the extras of the given intent. */
    override fun handleIntent(intent: Intent) {
        val cover = getShareIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.extras?.let { cover.putExtras(it) }
        application.startActivity(cover)
    }

    override fun getShareIntent(): Intent = Intent(application, CoverActivity::class.java)
}
