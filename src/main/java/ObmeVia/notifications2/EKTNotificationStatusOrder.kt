/*
 * Notification entry with a title and description, compared by value.
 */
package ObmeVia.notifications2

data class EKTNotificationStatusOrder(
        val title: String,
        val description: String
) : NotificationItem
