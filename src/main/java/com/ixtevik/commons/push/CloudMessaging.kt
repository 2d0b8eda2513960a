/*
 * Turns each incoming Firebase message into one system notification that opens the activity class
 * PushConfig supplies when tapped. dispatchNotification picks one of three builders by data key.
 * Each builder makes a PendingIntent and creates the channel on Android O and later, then hands
 * off to showNotification, which posts on channelId.
 */
package com.ixtevik.commons.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixtevik.commons.push.config.PushConfig

class CloudMessaging : FirebaseMessagingService() {
    /**
     * The channel and the builder must use this same id, or notifications on Android O and later
     * have no channel to appear in.
     */
    private val channelId = "GENERAL"

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        // Both values are null when the message has no notification payload, and they reach the
        // builder as null.
        val title = remoteMessage.notification?.title
        dispatchNotification(data, title, remoteMessage.notification?.body)
    }

    /**
     * A notification posted to a channel that was never created is not shown. Creating it again
     * with the same id adds no second channel.
     */
    private fun createNotificationChannel() {
        val name = "Geral"
        val descriptionText = "Notificações gerais do app"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val notificationChannel = NotificationChannel(channelId, name, importance)
        notificationChannel.description = descriptionText

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
    }

    /**
     * The "link" key is checked first, so a map holding both "link" and "app" yields only the link
     * notification.
     */
    private fun dispatchNotification(data: Map<String, String>, title: String?, body: String?) {
        if (data.containsKey("link")) {
            showLinkNotification(data["link"], title, body)
        } else if (data.containsKey("app")) {
            showAppNotification(data["app"], title, body)
        } else {
            showDefaultNotification(title, body)
        }
    }

    private fun showDefaultNotification(title: String?, body: String?) {
        val intent = Intent(this, PushConfig.activityClass()).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once. CLEAR_TOP clears any activities
        // above an existing instance of the target.
        val pendingIntent =
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }

        showNotification(title, body, pendingIntent)
    }

    private fun showLinkNotification(linkUrl: String?, title: String?, body: String?) {
        val intent = Intent(
            this,
            PushConfig.activityClass()
        ).apply {
            putExtra("link", linkUrl)
        }
        // Intents that differ only in extras match the same PendingIntent. With request code 0,
        // FLAG_UPDATE_CURRENT therefore replaces an earlier match's extras with this link.
        val pendingIntent =
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }

        showNotification(title, body, pendingIntent)
    }

    private fun showAppNotification(keyApp: String?, title: String?, body: String?) {
        val intent = Intent(
            this,
            PushConfig.activityClass()
        ).apply {
            putExtra("app", keyApp)
        }
        // This matches the same PendingIntent as the link case, so its extras become just this
        // "app" value.
        val pendingIntent =
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }

        showNotification(title, body, pendingIntent)
    }

    private fun showNotification(title: String?, body: String?, pendingIntent: PendingIntent) {
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat.Builder(this, channelId).apply {
            setContentTitle(title)
            setContentText(body)
            setAutoCancel(true)
            setSound(defaultSoundUri)
            setContentIntent(pendingIntent)

            // When expanded, the notification shows the full body instead of only the collapsed
            // text line.
            val bigTextStyle = NotificationCompat.BigTextStyle().bigText(body)
            setStyle(bigTextStyle)

            val smallIcon = PushConfig.notificationIcon()
            // PushConfig's icon, else the app's own: a notification needs one.
            if (smallIcon != null) {
                setSmallIcon(smallIcon)
            } else {
                setSmallIcon(applicationInfo.icon)
            }
        }

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Because the id is fixed at 0, each new notification replaces the one still shown.
        notificationManager.notify(0, notificationBuilder.build())
    }
}
