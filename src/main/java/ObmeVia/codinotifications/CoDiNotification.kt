package ObmeVia.codinotifications

import ObmeVia.storage.SessionRecord

/** A stored CoDi notification (the "CoDiNotificationsModel" record). */
typealias CoDiNotification = SessionRecord

/** The notification's record id, under the getter name the messages inbox calls. */
fun CoDiNotification.getId(): Long = id
