/*
 * Notification entry holding a date string, compared by its value.
 */
package ObmeVia.notifications2

data class EKTNotificationDate(val date: String) : NotificationItem
