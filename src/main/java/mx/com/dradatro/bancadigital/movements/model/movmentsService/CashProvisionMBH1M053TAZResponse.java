/*
 * Gson response that adds one ConsultaWrapper, read from the rspDatos key, to the BaseResponse
 * fields.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;
import java.io.Serializable;

public class CashProvisionMBH1M053TAZResponse extends BaseResponse implements Serializable {

    @SerializedName("rspDatos")
    @Expose
    private ConsultaWrapper rspDatos;

    /**
     * Null when the answer has no rspDatos key.
     */
    public ConsultaWrapper getRspDatos() { return rspDatos; }
}
