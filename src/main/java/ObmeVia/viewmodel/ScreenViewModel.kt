package ObmeVia.viewmodel

import androidx.lifecycle.d0

/**
 * Holds no state or logic; any screen owner can create it without arguments.
 */
class ScreenViewModel: d0() {

}
