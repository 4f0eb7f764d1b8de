/*
 * Gson model of a response carrying an amount ("monto") with its operation code, description,
 * folio and token code. It has no setters, so its fields are filled when Gson reads the JSON.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

public class OperationAmountData {
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("codigoOperacion")
    private String operationCode;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("descripcion")
    private String description;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("folio")
    private String folio;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("tokenCode")
    private String tokenCode;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("monto")
    private String amount;

    public String getOperationCode() {
        return operationCode;
    }

    public String getDescription() {
        return description;
    }

    public String getFolio() {
        return folio;
    }

    public String getAmount() {
        return amount;
    }

    public String getTokenCode() {
        return tokenCode;
    }
}
