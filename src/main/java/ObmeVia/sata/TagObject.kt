package ObmeVia.sata

/**
 * An analytics tag sent by the health web pages as JSON: its category, event and step. A field
 * missing from the JSON stays null.
 */
class TagObject {
    var category: String? = null
    var event: String? = null
    var step: String? = null
}
