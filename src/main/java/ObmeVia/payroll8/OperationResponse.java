package ObmeVia.payroll8;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

import java.util.List;

public class OperationResponse {
    @c("codigoOperacion") @a_2 private String codigoOperacion;
    @c("descripcion") @a_2 private String descripcion;
    @c("folio") @a_2 private String folio;
    @c("tokenCode") @a_2 private String tokenCode;
    @c("recibos") @a_2 private List<PayrollResponse> recibos;
    @c("templates") @a_2 private String templates;

    public String getDescripcion() {
        return descripcion;
    }

    public String getFolio() {
        return folio;
    }

    public String getCodigoOperacion() {
        return codigoOperacion;
    }

    public List<PayrollResponse> getRecibos() {
        return recibos;
    }

    public String getTokenCode() {
        return tokenCode;
    }

}
