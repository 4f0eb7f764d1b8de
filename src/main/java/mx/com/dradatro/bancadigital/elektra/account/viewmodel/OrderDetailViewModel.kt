/*
 * Holds a lazily created AccountPlaceholder repository and exposes no state or methods to
 * observers.
 */
package mx.com.dradatro.bancadigital.elektra.account.viewmodel

import androidx.lifecycle.ViewModel
import mx.com.dradatro.bancadigital.elektra.account.data.AccountPlaceholder

class OrderDetailViewModel : ViewModel() {

    private val orderDetailRepository by lazy { AccountPlaceholder() }
}
