package ObmeVia.ticketutils

import android.widget.TextView
import ObmeVia.common.extractColor as colorPart
import ObmeVia.common.extractText as textPart
import ObmeVia.common.setTextOrGone as showTextOrGone

/**
 * Ticket field helpers in call form, for the ticket screens; they use the "text|code" helpers of
 * ObmeVia.common.
 */
val colorMap: HashMap<Int, Int>
    get() = ObmeVia.common.colorMap

/** The color code after the '|' of a ticket field, "0" when there is none; null stays null. */
fun extractColor(value: String?): String? = value?.colorPart()

/** The text before the '|' of a ticket field; null stays null. */
fun extractText(value: String?): String? = value?.textPart()

/** Shows [text] in [textView], or hides the view when the text is null or empty. */
fun setTextOrGone(textView: TextView, text: String?) = textView.showTextOrGone(text)
