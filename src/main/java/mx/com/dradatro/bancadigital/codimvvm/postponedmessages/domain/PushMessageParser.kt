package mx.com.dradatro.bancadigital.codimvvm.postponedmessages.domain

import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiNotificationParser
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiPayNotificationModel
import mx.com.dradatro.bancadigital.codi.codibase.logic.CoDiResultParser

/**
 * The notice a push message carries, read with the CoDi record's keys as the codiclean detail
 * reads it: [registra] (the device's key) is the mask key, [userId] (the owner's) the hot word.
 */
internal fun CoDiResultParser.parse(messageId: String, userId: String, registra: String): CoDiPayNotificationModel =
    CoDiNotificationParser().parsePayNotification(notificationResult = messageId, maskKey = registra, hotWord = userId)
