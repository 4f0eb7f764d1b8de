/*
 * A serializable group of catalog entries with a description and a female flag; items returns the
 * constructor's list itself, so changing that list changes this catalog.
 */
package mx.com.dradatro.bancadigital.migration.data.model

import java.io.Serializable

class ClsItemMigrationCreditCatalog(
    private val mDescription: String,
    private val lstClsItemsCatalog: ArrayList<CatalogItem>?,
    val isFemale: Boolean
): Serializable{

    val items: ArrayList<CatalogItem>?
        get() = lstClsItemsCatalog

    val description: String
        get() = mDescription
}
