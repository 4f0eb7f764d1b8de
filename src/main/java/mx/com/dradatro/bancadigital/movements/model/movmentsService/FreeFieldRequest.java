package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;
import ObmeVia.model6.BaseRequest;

/**
 * Only cuenta has a setter; the free-text and numeric fields stay null unless filled some other
 * way.
 */
public class FreeFieldRequest extends BaseRequest {

    @c("campoLibre2")
    @a_2
    private String campoLibre2;

    @c("libreNum1")
    @a_2
    private Double libreNum1;

    @c("libreNum2")
    @a_2
    private Double libreNum2;

    @c("campoLibre1")
    @a_2
    private String campoLibre1;

    @c("cuenta")
    @a_2
    private String cuenta;

    public FreeFieldRequest setCuenta(String value) {
        this.cuenta = value;
        return this;
    }

}
