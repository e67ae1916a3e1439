/*
 * Subscribes and unsubscribes this device from FCM topics and logs the outcome of each request.
 * Each call starts an asynchronous Firebase task and attaches a listener that holds the topic
 * name. When the task completes, the listener writes a success or failure message into the shared
 * msg field and logs it. Both functions return before the result is known.
 */
package com.draroto.core.business.service.fcm

import app.core.DrarotoLogger
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

object TopicManager
{

    fun subscribeToTopic(topicToSubscribe: String)
    {
        FirebaseMessaging.getInstance().subscribeToTopic(topicToSubscribe).addOnCompleteListener(SubscribeListener(topicToSubscribe))
    }

    fun unsubscribeFromTopic(topicToUnsubscribe: String)
    {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topicToUnsubscribe).addOnCompleteListener(UnsubscribeListener(topicToUnsubscribe))
    }

    // Shared by both listener classes and overwritten on each completion; each listener reads it
    // right after setting it.
    private lateinit var msg: String

    private class UnsubscribeListener(private val topic: String) : OnCompleteListener<Void?>
    {
        override fun onComplete(task: Task<Void?>)
        {
            // isSuccessful is false for both failed and cancelled tasks, so both are logged as
            // failed.
            msg = if (task.isSuccessful)
            {
                "Unsubscribe Success to topic $topic"
            } else
            {
                "Unsubscribe Failed to topic $topic"
            }
            DrarotoLogger.debug(msg)
        }
    }

    private class SubscribeListener(private val topic: String) : OnCompleteListener<Void?>
    {
        override fun onComplete(task: Task<Void?>)
        {
            msg = if (task.isSuccessful)
            {
                "Subscribe Success to topic $topic"
            } else
            {
                "Subscribe Failed to topic $topic"
            }
            DrarotoLogger.debug(msg)
        }
    }
}
