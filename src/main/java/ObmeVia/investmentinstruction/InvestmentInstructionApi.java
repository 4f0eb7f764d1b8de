package ObmeVia.investmentinstruction;

import mx.com.dradatro.bancadigital.configuration.invesment.data.model.ChangeInstructionInvesmentData;
import mx.com.dradatro.bancadigital.configuration.invesment.data.model.ChangeInstructionInvesmentRequest;

import rx.Observable;

/**
 * Servicio de actualización de instrucción de inversión
 */
public interface InvestmentInstructionApi {
    /**
     * Returns an rx.Observable stream of the update result rather than a direct value; the call happens
     * only when the caller subscribes.
     */
    Observable<ChangeInstructionInvesmentData> updateInvestmentInstruction(ChangeInstructionInvesmentRequest request);
}
