package ObmeVia.payroll8;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

import java.util.List;

public class ReceiptsResponse {
    @c("codigoOperacion") private String codigoOperacion;
    @c("descripcion") private String descripcion;
    @c("folio") private String folio;
    @c("tokenCode") private String tokenCode;
    @c("recibosNormales") private List<PayrollQuery> recibosNormales;
    @c("recibosColgados") @a_2 private List<PayrollReceipt3> recibosColgados;
    @c("recibosConcentrados") @a_2 private List<ConsolidatedReceipt> recibosConcentrados;


    public String getDescripcion() {
        return descripcion;
    }

    public String getFolio() { return folio; }

    public String getCodigoOperacion() { return codigoOperacion; }

    public List<PayrollQuery> getRecibosNormales() { return recibosNormales; }

    public List<PayrollReceipt3> getRecibosColgados() {return recibosColgados; }

    public List<ConsolidatedReceipt> getRecibosConcentrados() {
        return recibosConcentrados;
    }

    public String getTokenCode() {
        return tokenCode;
    }
}
