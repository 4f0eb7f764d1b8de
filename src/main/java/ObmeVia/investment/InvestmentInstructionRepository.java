/*
 * Contract for sending a change of investment instruction, returning the outcome as an RxJava 1
 * Observable.
 */
package ObmeVia.investment;

import mx.com.dradatro.bancadigital.configuration.invesment.data.model.ChangeInstructionInvesmentData;
import mx.com.dradatro.bancadigital.configuration.invesment.data.model.ChangeInstructionInvesmentRequest;

import rx.Observable;

public interface InvestmentInstructionRepository {
    Observable<ChangeInstructionInvesmentData> changeInstruction(ChangeInstructionInvesmentRequest payload);
}
