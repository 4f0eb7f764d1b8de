/*
 * Declares three remote calls, taking a credit number or only the session, each returning an
 * RxJava Observable of its result model.
 */
package ObmeVia.payment4;

import ObmeVia.rejection.ApplicationResult;
import ObmeVia.rejection.OperationResult;
import ObmeVia.rejection.RejectionResponse;

import rx.Observable;

public interface PaymentService {

    Observable<OperationResult> createPayment(String rejectionReason, String creditNumber);

    Observable<RejectionResponse> getVisitSchedule();

    Observable<ApplicationResult> getCreditDetail(String creditNumber);
}
