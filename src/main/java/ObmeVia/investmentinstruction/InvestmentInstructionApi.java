package ObmeVia.investmentinstruction;

import mx.com.dradatro.bancadigital.configuration.invesment.data.model.ChangeInstructionInvesmentData;
import mx.com.dradatro.bancadigital.configuration.invesment.data.model.ChangeInstructionInvesmentRequest;

import rx.c;

/**
 * Servicio de actualización de instrucción de inversión
 */
public interface InvestmentInstructionApi {
    /**
     * Returns an rx.c stream of the update result rather than a direct value; the call happens
     * only when the caller subscribes.
     */
    c<ChangeInstructionInvesmentData> updateInvestmentInstruction(ChangeInstructionInvesmentRequest request);
}
