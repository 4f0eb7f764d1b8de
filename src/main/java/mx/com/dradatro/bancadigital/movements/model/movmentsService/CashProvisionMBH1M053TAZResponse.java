package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;
import ObmeVia.model6.BaseResponse;
import java.io.Serializable;

/**
 * Response wrapper; rspDatos has no default and is null when the payload omits it.
 */
public class CashProvisionMBH1M053TAZResponse extends BaseResponse implements Serializable {

    @c("rspDatos")
    @a_2
    private ConsultaWrapper rspDatos;

    public ConsultaWrapper getRspDatos() { return rspDatos; }
}
