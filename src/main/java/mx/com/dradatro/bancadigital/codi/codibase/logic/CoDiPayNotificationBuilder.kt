package mx.com.dradatro.bancadigital.codi.codibase.logic

/**
 * Builds the payment of a stored CoDi charge notification: [CoDiNotificationParser.parsePayNotification]
 * over the notification text, with the user's key and the owner's id that open it.
 */
class CoDiPayNotificationBuilder {

    fun build(encryptedNotification: String, userKey: String, ownerName: String): CoDiPayNotificationModel =
        CoDiNotificationParser().parsePayNotification(encryptedNotification, userKey, ownerName)
}
