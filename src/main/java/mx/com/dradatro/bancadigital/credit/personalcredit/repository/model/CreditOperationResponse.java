/*
 * Gson model of the answer to a credit operation: an operation code, a description, a folio and a
 * nested CreditApplicationInfo read from estatusCredito.
 */
package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model;

public class CreditOperationResponse {

    @com.google.gson.annotations.SerializedName("codigoOperacion")
    private String operationCode;
    @com.google.gson.annotations.SerializedName("descripcion")
    private String description;
    @com.google.gson.annotations.SerializedName("estatusCredito")
    private CreditApplicationInfo creditStatus;
    @com.google.gson.annotations.SerializedName("tokenCode")
    private String tokenCode;
    @com.google.gson.annotations.SerializedName("folio")
    private String folio;

    public String getOperationCode() {
        return operationCode;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns null when the response lacks estatusCredito, so check the result before reading from
     * it.
     */
    public CreditApplicationInfo getCreditStatus() {
        return creditStatus;
    }

    public String getFolio() {
        return folio;
    }
}
