/*
 * Gson response with two payloads on top of BaseResponse: a ConsultaWrapper under rspDatos1 and an
 * AvailabilityResponse under rspDatos2.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.io.Serializable;

public class CashProvisionMBH1M053TDCTAZResponse extends BaseResponse implements Serializable {

    @SerializedName("rspDatos1")
    @Expose
    private ConsultaWrapper rspDatos1;

    @SerializedName("rspDatos2")
    @Expose
    private AvailabilityResponse rspDatos2;

    /**
     * Each getter returns null when its key is absent from the answer.
     */
    public ConsultaWrapper getRspDatos1() { return rspDatos1; }
    public AvailabilityResponse getRspDatos2() { return rspDatos2; }
}
