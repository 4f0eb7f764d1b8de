/*
 * Serializable product-sheet data with a title, calculator and flash-bar flags, terms text and a
 * list of benefit items, plus extra accessors with JVM-visible names.
 */
package mx.com.dradatro.bancadigital.savings.data.models.productsheet

import java.io.Serializable

data class ProductSheet(
    val title: String = "",
    val needCalculator: Boolean = false,
    val needFlashBar: Boolean = false,
    val flashBarText: String? = "",
    val termsAndConditionText: String = "",
    val benefitsList: List<BenefitItem> =  ArrayList()
) : Serializable {
    // Accessors under the names the product-sheet screen reads.

    @JvmName("titleValue")
    fun getTitle(): String = title

    /**
     * isNeedCalculator and isNeedFlashBar only return the constructor flags under is-prefixed
     * names.
     */
    val isNeedCalculator: Boolean
        get() = needCalculator

    val isNeedFlashBar: Boolean
        get() = needFlashBar

    @JvmName("flashBarTextValue")
    fun getFlashBarText(): String? = flashBarText

    @JvmName("termsAndConditionTextValue")
    fun getTermsAndConditionText(): String = termsAndConditionText

    @JvmName("benefitsListValue")
    fun getBenefitsList(): List<BenefitItem> = benefitsList
}
