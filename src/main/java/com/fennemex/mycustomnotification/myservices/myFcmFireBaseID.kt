/*
 * Firebase messaging service that subscribes the device to a fixed FCM topic each time a new
 * registration token arrives; the companion helper can also be called without a service instance.
 */
package com.fennemex.mycustomnotification.myservices

import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService

class myFcmFireBaseID : FirebaseMessagingService() {


    /**
     * Firebase calls this when a token is issued or rotated, so the subscription is redone here.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        subscribeToTopic()
    }

    companion object {

        /*FCM*/
        private const val RELEASE_TOPIC = "com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces"
        private const val DEBUG_TOPIC = "com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces"
        fun subscribeToTopic(): Boolean {

            val trimmedTopic = RELEASE_TOPIC
            // Returns true once the subscribe request is issued; the returned Task is not awaited,
            // so asynchronous failures are not seen here.
            return try {
                FirebaseMessaging.getInstance().subscribeToTopic(
                    trimmedTopic)
                if (DEBUG_TOPIC != trimmedTopic) FirebaseMessaging.getInstance().unsubscribeFromTopic(
                    DEBUG_TOPIC)
                true
            } catch (e: Exception) {
                Log.e("FirebaseMessaging", e.toString())
                false
            }
        }

    }

}
