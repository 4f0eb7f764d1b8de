/*
 * Gson request body with two text fields, two numeric fields and a cuenta, on top of BaseRequest.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class FreeFieldRequest extends BaseRequest<FreeFieldRequest> {

    @SerializedName("campoLibre2")
    @Expose
    private String campoLibre2;

    /**
     * Boxed Double, so the value can stay null.
     */
    @SerializedName("libreNum1")
    @Expose
    private Double libreNum1;

    @SerializedName("libreNum2")
    @Expose
    private Double libreNum2;

    @SerializedName("campoLibre1")
    @Expose
    private String campoLibre1;

    @SerializedName("cuenta")
    @Expose
    private String cuenta;

    /**
     * Returns this so that it chains with BaseRequest's builder methods.
     */
    public FreeFieldRequest setCuenta(String value) {
        this.cuenta = value;
        return this;
    }

}
