/*
 * Declares an empty ViewModel with no state or behavior of its own.
 */
package mx.com.dradatro.bancadigital.elektra.help.viewModel

import androidx.lifecycle.ViewModel

class PlaceholderViewModel : ViewModel() {
}
