/*
 * Callback for a chosen promotion; the product arrives untyped and nullable.
 */
package mx.com.dradatro.bancadigital.availableproducts.presentation.view

/**
 * Interface gestures clicks.
 */
interface ViewClicks {
    fun onPromotionSelected(product: Any?)
}
