package ObmeVia.messagefilter

import ObmeVia.dto.ItemList
import ObmeVia.dto.Setting

/**
 * A message-center category filter is the Setting the filter screen edits and saves under its
 * label plus "Avisos" (its code is the category id, enabled means selected).
 */
typealias MessageFilter = Setting

/** One day's messages under the day's title, as MessageAdapter reads them. */
typealias MessagesByDate = ItemList
