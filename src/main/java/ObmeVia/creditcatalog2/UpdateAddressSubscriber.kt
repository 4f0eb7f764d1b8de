/*
 * Reports the result of the address update on the preactivation view. An error, code 0 and any
 * other code all end the same way: progress is hidden and showPermissionError is called.
 */
package ObmeVia.creditcatalog2

import ObmeVia.profile3.ProfileResponse

import mx.com.dradatro.bancadigital.migration.preactivation.PreactivationView

import rx.Subscriber

class UpdateAddressSubscriber(val view: PreactivationView) : Subscriber<ProfileResponse>() {

    override fun onError(throwable: Throwable) {
        view.hideProgress()
        view.showPermissionError()
    }

    /**
     * There is nothing to do on completion, because onNext already handled the view.
     */
    override fun onCompleted() {}

    override fun onNext(updateAddressResponse: ProfileResponse) {
        view.hideProgress()
        if (updateAddressResponse.getCodigoOperacion() == 0) {
            view.showPermissionError()
        } else {
            view.showPermissionError()
        }
    }
}
