/*
 * Defines screen moves for processing notifications and back handling. Callers going through this
 * interface get a null title and no animation by default.
 */
package ObmeVia.navigation2

import ObmeVia.functions.Function1

interface ProcessingNavigator {

    fun handleBackPress(callback: (String) -> Unit)

    fun toProcessingNotificationsList(
            containerId: Int,
            toolbarTitle: String? = null,
    )

    fun toProcessingNotificationDetail(
            containerId: Int,
            toolbarTitle: String? = null,
            isAnimationNeeded: Boolean =false,
    )

}
