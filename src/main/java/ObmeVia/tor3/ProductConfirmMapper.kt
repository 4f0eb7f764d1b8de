/*
 * Turns each AppointmentSchedule into a one-item Observable via Observable.just, so flatMap with
 * it leaves the stream unchanged.
 */
package ObmeVia.tor3

import rx.functions.Func1
import mx.com.dradatro.bancadigital.tor.data.api.model.AppointmentSchedule

import rx.Observable

object ProductConfirmMapper : Func1<AppointmentSchedule, Observable<AppointmentSchedule>> {

    override fun call(appointmentSchedule: AppointmentSchedule): Observable<AppointmentSchedule> {
        return Observable.just(appointmentSchedule)
    }
}
