package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;
import ObmeVia.model6.BaseResponse;
import java.io.Serializable;

/**
 * Response with two differently typed payload blocks; either getter returns null when its key is
 * absent.
 */
public class CashProvisionMBH1M053TDCTAZResponse extends BaseResponse implements Serializable {

    @c("rspDatos1")
    @a_2
    private ConsultaWrapper rspDatos1;

    @c("rspDatos2")
    @a_2
    private AvailabilityResponse rspDatos2;

    public ConsultaWrapper getRspDatos1() { return rspDatos1; }
    public AvailabilityResponse getRspDatos2() { return rspDatos2; }
}
