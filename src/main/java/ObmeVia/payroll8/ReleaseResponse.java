package ObmeVia.payroll8;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

import java.util.ArrayList;

public class ReleaseResponse {
    @c("codigoOperacion") @a_2 private String codigoOperacion;
    @c("descripcion") @a_2 private String descripcion;
    @c("folio") @a_2 private String folio;
    @c("tokenCode") @a_2 private String tokenCode;
    @c("resultadoliberacion") @a_2 private ArrayList<String> resultadoliberacion;

    public String getCodigoOperacion() {
        return codigoOperacion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getFolio() {
        return folio;
    }

    public ArrayList<String> getResultadoliberacion() {
        return resultadoliberacion;
    }

    public String getTokenCode() {
        return tokenCode;
    }
}
