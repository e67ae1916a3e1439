package unnamed

import android.app.Application
import android.content.Context
import android.content.Intent
import app.contract.ShareHandler
import app.core.DrarotoLogger
import com.draroto.cover.ui.cover.CoverActivity
import com.draroto.cover.ui.rewards.ReviewFormService
import com.draroto.unefon.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Starts the app's screens from outside an activity (service, notification, settings): the intent
 * it hands out opens the cover, and shared text (the written feedback after a redemption: review,
 * user id, build) is posted to the review form. The form's base URL is a setting: the
 * "review_form_base_url" pref in APP_PREF, with the string resource as default.
 */
class CoverLauncher(private val application: Application) : ShareHandler {

    override fun shareText(subject: String, text: String, chooserTitle: String) {
        val base = application.getSharedPreferences("APP_PREF", Context.MODE_PRIVATE)
            .getString("review_form_base_url", null) ?: application.getString(R.string.review_form_base_url)
        Retrofit.Builder().baseUrl(base).build().create(ReviewFormService::class.java)
            .submitReview(subject, text, chooserTitle).enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {}
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    DrarotoLogger.error("Review form not sent: ${t.localizedMessage}")
                }
            })
    }

    /** Opens the cover with the extras of the given intent. */
    override fun handleIntent(intent: Intent) {
        val cover = getShareIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.extras?.let { cover.putExtras(it) }
        application.startActivity(cover)
    }

    override fun getShareIntent(): Intent = Intent(application, CoverActivity::class.java)
}
