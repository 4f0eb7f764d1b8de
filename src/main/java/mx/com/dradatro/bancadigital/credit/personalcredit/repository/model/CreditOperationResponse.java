package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model;

/**
 * Read-only result of a credit operation. Any field missing from the source stays null.
 */
public class CreditOperationResponse {

    @ObmeVia.t6.c("codigoOperacion")
    private String operationCode;
    @ObmeVia.t6.c("descripcion")
    private String description;
    @ObmeVia.t6.c("estatusCredito")
    private CreditApplicationInfo creditStatus;
    /**
     * tokenCode has no getter, so in the shown code nothing reads it from here.
     */
    @ObmeVia.t6.c("tokenCode")
    private String tokenCode;
    @ObmeVia.t6.c("folio")
    private String folio;

    public String getOperationCode() {
        return operationCode;
    }

    public String getDescription() {
        return description;
    }

    /**
     * May return null when no credit status was provided.
     */
    public CreditApplicationInfo getCreditStatus() {
        return creditStatus;
    }

    public String getFolio() {
        return folio;
    }
}
