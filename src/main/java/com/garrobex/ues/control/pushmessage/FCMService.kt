package com.garrobex.ues.control.pushmessage

import com.garrobex.ues.control.UESMessageDataProxy
import com.garrobex.ues.control.UESPushState
import com.garrobex.ues.control.logger.Logger
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Service receiving Firebase Cloud Messaging tokens and push messages.
 */
@AndroidEntryPoint
internal class FCMService : Hilt_FCMService() {

    @Inject
    internal lateinit var fcmManager: FCMManager
    @Inject
    internal lateinit var messageProxy: UESMessageDataProxy

    private val logger = Logger.getInstance()

    companion object {
        private const val PAYLOAD_KEY = "payload"
        private const val SERVICE_ID_KEY = "serviceId"
    }

    /**
     * Parse the received remote message data and forward to the control plugin when message is
     * cached.
     *
     * @param message the remote message.
     */
    private fun forwardMessage(message: RemoteMessage) {
        val messageMap = parseMessage(message)
        // An empty map means the message was incomplete; such messages are dropped without being
        // forwarded.
        if (!messageMap.isEmpty()) {
            messageProxy.send(UESPushState.CONSUME_PUSH_MESSAGE.value, messageMap)
            logger.log(16, FCMService::class, "Forwarded cached push message.")
        }
    }

    /**
     * Parse service ID and payload from the remote message and return the combined data map. If any
     * of the values are missing or null, the data map returned will be empty.
     *
     * @param message the remote message.
     * @return a data map of service ID and payload values.
     */
    private fun parseMessage(message: RemoteMessage): HashMap<String, String> {
        // Both keys are read from the intent extras, and a message is forwarded only when both are
        // present.
        val intent = message.toIntent()
        val bundle = intent.extras
        val serviceId = bundle?.getString(SERVICE_ID_KEY)
        val payload = bundle?.getString(PAYLOAD_KEY)

        val messageMap = hashMapOf<String, String>()
        if (serviceId != null && payload != null) {
            messageMap[PAYLOAD_KEY] = payload
            messageMap[SERVICE_ID_KEY] = serviceId
        } else {
            val message = "Incomplete FCM message received. Missing serviceId? ${serviceId == null} " +
                    "Missing payload? ${payload == null}"
            logger.log(13, FCMService::class, message)
        }
        return messageMap
    }

    override fun onCreate() {
        // Hilt injects fcmManager and messageProxy inside super.onCreate(), so they must not be
        // used before this call.
        super.onCreate()
        logger.log(16, FCMService::class, "FCM service is started.")
    }

    override fun onDestroy() {
        super.onDestroy()
        logger.log(16, FCMService::class, "FCM service is stopped.")
    }

    /**
     * Called when message is received.
     *
     * @param message Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        logger.log(16, FCMService::class, "New push message received.")
        forwardMessage(message)
        logger.log(16, FCMService::class, "Exit push message received.")
    }

    override fun onNewToken(token: String) {
        logger.log(16, FCMService::class, "Enter new push message token received.")
        // A rotated token goes out through the same registration path as register(), with the
        // retry flag set to false.
        val registrationData = fcmManager.getRegistrationData(token)
        messageProxy.send(UESPushState.REGISTER_PUSH_TOKEN.value, registrationData)
        logger.log(16, FCMService::class, "Exit new push message token received.")
    }
}
