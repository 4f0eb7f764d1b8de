package ObmeVia.codinotifications

import ObmeVia.storage.SessionRecord

/** A stored CoDi notification (the "CoDiNotificationsModel" record). */
typealias CoDiNotification = SessionRecord
