/*
 * Sealed, so every implementation sits in this module and package.
 */
package ObmeVia.notifications2

sealed interface NotificationItem
