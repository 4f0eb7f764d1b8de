/*
 * Sends investment-instruction changes through InvestmentApi after stamping each request with
 * session and client data. The constructor builds the InvestmentApi client once from the session
 * repository. Each update then copies the current token code and user agent into the caller's
 * request object before handing it to changeInstruction.
 */
package ObmeVia.investmentinstruction;

import ObmeVia.config.UserAgentProvider;
import ObmeVia.investment4.InvestmentApi;
import ObmeVia.session.SessionDataRepository;

import mx.com.dradatro.bancadigital.configuration.invesment.data.model.ChangeInstructionInvesmentData;
import mx.com.dradatro.bancadigital.configuration.invesment.data.model.ChangeInstructionInvesmentRequest;

import rx.Observable;

/**
 * Implementación de llamadas al repositorio de actualización de instrucción de inversión
 */
public class InvestmentInstructionRepository implements InvestmentInstructionApi {

    private final InvestmentApi api;
    private final UserAgentProvider appInfo;
    private final SessionDataRepository networkConfig;

    public InvestmentInstructionRepository(UserAgentProvider appInfo, SessionDataRepository networkConfig) {
        this.appInfo = appInfo;
        this.networkConfig = networkConfig;
        api = new InvestmentApi.Builder(networkConfig).build();
    }

    @Override
    public Observable<ChangeInstructionInvesmentData> updateInvestmentInstruction(ChangeInstructionInvesmentRequest request) {
        // Changes the caller's request in place. The token code is read on every call rather than
        // cached in the constructor.
        request.setTokenCode(networkConfig.getTokenCode());
        request.setAplicacion(appInfo.getUserAgent());
        return api.changeInstruction(request);
    }
}
