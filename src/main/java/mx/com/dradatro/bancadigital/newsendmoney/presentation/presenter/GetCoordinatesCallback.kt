/*
 * Reacts to each location state the presenter receives. A denied permission or GPS that is off
 * makes the view show a location error and open the location settings. GPS that is on resets the
 * shared location object, starts a coroutine that marks the location confirmed only if the
 * coordinate check passes and then cancels the scope, and loads the account status. Any other
 * state is only logged.
 */
package mx.com.dradatro.bancadigital.newsendmoney.presentation.presenter

import kotlinx.coroutines.launch
import mx.com.dradatro.bancadigital.location.ILocationObject
import mx.com.dradatro.bancadigital.location.LocationState

internal class GetCoordinatesCallback(private val presenter: TransferAndCellphonePresenterImpl) :
        (LocationState) -> Unit {
    override fun invoke(state: LocationState) {
        if (state is LocationState.PermissionState) {
            if (!state.isPermissionOn) {
                print("${presenter.getLogTag()}::PermissionState::${!state.isPermissionOn}")
                presenter.view.showLocationError(titleRes = 0)
                presenter.view.showLocationSettings()
            }
        } else if (state is LocationState.GpsState) {
            if (state.isGpsOn) {
                print("${presenter.getLogTag()}::GpsState::if::${state.isGpsOn}")
                ILocationObject.reset()
                presenter.coroutineScope.launch {
                    with(presenter) {
                        if (isValidCoordinatesAsync())
                            ILocationObject.markLocationConfirmed()
                        cancelScope()
                    }
                }
                // launch returns at once, so the account status load starts without waiting for
                // the coordinate check in the coroutine above.
                presenter.loadAccountStatus(false)
            } else {
                print("${presenter.getLogTag()}::GpsState::else::${state.isGpsOn}")
                presenter.view.showLocationError(titleRes = 0)
                presenter.view.showLocationSettings()
            }
        } else {
            // States other than permission and GPS cause no view change.
            print("${presenter.getLogTag()}::state::else")
        }
    }
}
