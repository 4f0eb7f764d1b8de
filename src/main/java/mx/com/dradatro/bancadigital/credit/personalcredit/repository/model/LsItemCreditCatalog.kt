/*
 * Plain Serializable holder of a description, image resource id, optional SelectableOption list
 * and flag.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model

import java.io.Serializable

class LsItemCreditCatalog (var mDescription: String, var imageResource: Int, var lstClsItemsCatalog: ArrayList<SelectableOption>?, var isFemale: Boolean) :
    Serializable
