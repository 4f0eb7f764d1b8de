/*
 * A ViewModel that adds no state or methods to its base class.
 */
package ObmeVia.viewmodel

import androidx.lifecycle.ViewModel

class ScreenViewModel: ViewModel() {

}
