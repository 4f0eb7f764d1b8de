package ObmeVia.messagemodel

import ObmeVia.realmmodel.RealmRecord

/**
 * A message-center message is the stored RealmRecord the message screens, adapter and router
 * read; its message-named accessors live on RealmRecord.
 */
typealias MessageModel = RealmRecord
