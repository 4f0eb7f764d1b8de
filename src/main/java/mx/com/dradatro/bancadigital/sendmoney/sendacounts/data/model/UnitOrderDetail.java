/*
 * Gson model of a unit order result: operation code, description, folio, token code, unit price,
 * amount and unit count. Prices and amounts stay as the JSON text, so "12.50" is returned as
 * "12.50" and any arithmetic needs parsing by the caller. getCodigo, getDescripcion and
 * getPrecioUnidad return the same fields as getOperationCode, getDescription and getUnitPrice.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

public class UnitOrderDetail {
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("codigoOperacion")
    private int operationCode;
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
    @com.google.gson.annotations.SerializedName("precioUnidad")
    private String unitPrice;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("importe")
    private String amount;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("numUnidades")
    private String unitCount;

    public int getOperationCode() {
        return operationCode;
    }

    public String getDescription() {
        return description;
    }

    public String getAmount() {
        return amount;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getTokenCode() {
        return tokenCode;
    }

    /* The same values under their JSON names, as the products screen reads them. */
    public int getCodigo() {
        return operationCode;
    }

    public String getDescripcion() {
        return description;
    }

    public String getPrecioUnidad() {
        return unitPrice;
    }
}
