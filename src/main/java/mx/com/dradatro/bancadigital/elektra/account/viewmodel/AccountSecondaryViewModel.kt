/*
 * Empty ViewModel that adds no state or behaviour to the base ViewModel.
 */
package mx.com.dradatro.bancadigital.elektra.account.viewmodel

import androidx.lifecycle.ViewModel

class AccountSecondaryViewModel : ViewModel() {

}
