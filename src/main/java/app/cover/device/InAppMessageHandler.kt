package app.cover.device

import app.core.RewardsViewModel
import com.draroto.core.data.types.TransactionType
import com.draroto.cover.ui.account.MessageListener
import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage

open class InAppMessageHandler(
    private val accountScreen: MessageListener?,
    private var notificationUtil: RewardsViewModel
) : FirebaseInAppMessagingClickListener {

    override fun messageClicked(inAppMessage: InAppMessage, action: Action) {
        val actionUri = action.b()
        inAppMessage.a()
        inAppMessage.b()

        // A missing "activity_key" becomes an empty string, so the code falls through to the
        // action check.
        val button1URI = inAppMessage.b()?.get("activity_key") ?: ""
        // A missing "point_key" gives 0, which skips the reward. A value that is not numeric makes
        // toInt() throw NumberFormatException.
        val button2URI = inAppMessage.b()?.get("point_key")?.toInt() ?: 0

        inAppMessage.d()

        // a point reward without an action url rewards the user directly
        if (button2URI > 0) {
            if (action.b().isNullOrEmpty()) {
                notificationUtil.rewardUser(
                    transaction = TransactionType.BONUS,
                    score = Integer.parseInt(
                        button2URI.toString()
                    ),
                    description = inAppMessage.a()?.a().toString()
                )
                accountScreen?.show("pointReward")
                // This early return keeps a rewarded click from also showing an activity.
                return
            }
        }

        // "activity_key" takes precedence over action.b().
        if (button1URI.isNotEmpty()) {
            accountScreen?.show(button1URI.toString())
        } else if (action.b().isNullOrBlank().not()) {
            accountScreen?.show(actionUri.toString())
        }
    }
}
