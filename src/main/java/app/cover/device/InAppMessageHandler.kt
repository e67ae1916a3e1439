/*
 * Handles clicks on Firebase in-app messages by reading two custom data keys and routing the user
 * through the optional MessageListener. A positive point value with no action URL grants a bonus
 * through RewardsViewModel and returns. Otherwise the click navigates to the activity key or to
 * the action URL, if either is set.
 */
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
        val actionUri = action.actionUrl
        inAppMessage.title
        inAppMessage.data

        val button1URI = inAppMessage.data?.get("activity_key") ?: ""
        // A missing point key gives 0, but a non-numeric value makes toInt throw out of the click
        // handler.
        val button2URI = inAppMessage.data?.get("point_key")?.toInt() ?: 0

        inAppMessage.campaignMetadata

        // a point reward without an action url rewards the user directly
        if (button2URI > 0) {
            // When points and an action URL are both present, no reward is granted and the click
            // falls through to navigation.
            if (action.actionUrl.isNullOrEmpty()) {
                notificationUtil.rewardUser(
                    transactionType = TransactionType.BONUS,
                    points = Integer.parseInt(
                        button2URI.toString()
                    ),
                    creativeID = inAppMessage.title?.text.toString()
                )
                // The bonus action the account screen and pushes use (check_deep_link_u).
                accountScreen?.show("bonus")
                return
            }
        }

        // "activity_key" takes precedence over action.actionUrl.
        if (button1URI.isNotEmpty()) {
            accountScreen?.show(button1URI.toString())
        } else if (action.actionUrl.isNullOrBlank().not()) {
            accountScreen?.show(actionUri.toString())
        }
    }
}
