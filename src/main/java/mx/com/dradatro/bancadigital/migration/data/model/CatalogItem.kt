/*
 * A serializable catalog entry whose description, id and sort order are fixed at construction,
 * while its selection flag can be changed through isSelected.
 */
package mx.com.dradatro.bancadigital.migration.data.model

class CatalogItem(idStrDescription: String, val itemId: Int, private var selected:Boolean, val sortOrder: Int) : java.io.Serializable {
    val description: String = idStrDescription

    var isSelected: Boolean
        get() = selected
        set(value) {
            selected = value
        }
}
