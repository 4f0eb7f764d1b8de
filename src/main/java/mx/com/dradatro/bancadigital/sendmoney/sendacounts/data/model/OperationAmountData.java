package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

/**
 * Unlike UnitOrderDetail, this class stores the operation code as a String, so comparisons must be
 * on text and not on an int.
 */
public class OperationAmountData {
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("codigoOperacion")
    private String operationCode;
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
    @ObmeVia.t6.c("monto")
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
