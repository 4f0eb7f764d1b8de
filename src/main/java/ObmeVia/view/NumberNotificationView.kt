/*
 * Contract for painting a number badge.
 */
package ObmeVia.view

import mx.com.dradatro.bazdigitalmovil.R

/**
 * Represents a number notification view
 */
interface NumberNotificationView {
    /**
     * The defaults target R.id.option_four with isSubMenu true; both are nullable, so callers may
     * also pass null explicitly.
     */
    fun paintNumberNotification(number: Int,
                                badgeId : Int? = R.id.option_four,
                                isSubMenu: Boolean? = true)
}
