package ObmeVia.messagegrouping

import ObmeVia.message2.MenuSections
import ObmeVia.realmmodel.RealmRecord

/**
 * Orders messages newest first by their date, so messages of the same day come together.
 */
object MessageGrouper {
    fun groupMessages(messages: List<RealmRecord>): List<RealmRecord> = MenuSections.sortByDate(messages)
}
