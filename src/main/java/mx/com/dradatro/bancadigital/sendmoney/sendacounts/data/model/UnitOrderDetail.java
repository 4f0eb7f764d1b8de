package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

/**
 * Reply carrying a unit-based order. Price, amount and count are kept as strings, so any
 * arithmetic needs parsing first.
 */
public class UnitOrderDetail {
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("codigoOperacion")
    private int operationCode;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("descripcion")
    private String description;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("folio")
    private String folio;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("tokenCode")
    private String tokenCode;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("precioUnidad")
    private String unitPrice;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("importe")
    private String amount;
    /**
     * There is no getter for this field, so code outside the class never reads it.
     */
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("numUnidades")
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
}
