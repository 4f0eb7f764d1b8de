/*
 * Immutable value holder for one option entry, with display text and an action.
 */
package ObmeVia.foryou2

data class ItemForYou(
    val idOption: Int,
    val icon: String,
    val title: String,
    val subtitle: String,
    val description: String,
    val action: String
)
