package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import ObmeVia.base.BaseRequest;

/**
 * Transfer request built by chaining with-methods. The primitive flags default to false and the
 * String fields to null until set.
 */
public class TransferRequest extends BaseRequest<TransferRequest> {

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("origen")
    private String origin;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("destino")
    private String destination;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("claveOperacion")
    private String operationKey;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("monto")
    private String amount;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("token")
    private String token;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("autorizaEjecucion")
    private boolean authorizeExecution;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("shortcut")
    private boolean shortcut;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("jsonShortcut")
    private String jsonShortcut;

    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("idFlow")
    private String flowId;

    /**
     * Returns this so the request can be assembled in one chain. authorizeExecution stays false
     * unless set here.
     */
    public TransferRequest withAuthorizeExecution(boolean authorizeExecution) {
        this.authorizeExecution = authorizeExecution;
        return this;
    }

    public TransferRequest withOperationKey(String operationKey) {
        this.operationKey = operationKey;
        return this;
    }

    public TransferRequest withDestination(String destination) {
        this.destination = destination;
        return this;
    }

    public TransferRequest withAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public TransferRequest withOrigin(String origin) {
        this.origin = origin;
        return this;
    }

    public TransferRequest withToken(String token) {
        this.token = token;
        return this;
    }

}
