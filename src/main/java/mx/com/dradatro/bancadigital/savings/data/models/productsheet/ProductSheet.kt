package mx.com.dradatro.bancadigital.savings.data.models.productsheet

import java.io.Serializable

/**
 * Every field has a default so an empty sheet can be built; flashBarText alone may be null.
 */
data class ProductSheet(
    val title: String = "",
    val needCalculator: Boolean = false,
    val needFlashBar: Boolean = false,
    val flashBarText: String? = "",
    val termsAndConditionText: String = "",
    val benefitsList: List<BenefitItem> =  ArrayList()
) : Serializable
