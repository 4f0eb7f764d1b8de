/*
 * Gson request body that adds idSubPro and numDias to BaseRequest.
 */
package mx.com.dradatro.bancadigital.movements.model.movmentsService;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class ProductDaysRequest extends BaseRequest<ProductDaysRequest> {

    /**
     * Both fields are boxed, so the JSON leaves out whichever one is still null.
     */
    @SerializedName("idSubPro")
    @Expose
    private Integer idSubPro;

    @SerializedName("numDias")
    @Expose
    private Integer numDias;

    /**
     * Delegates to BaseRequest, whose type argument already makes the result a ProductDaysRequest.
     */
    @Override
    public ProductDaysRequest withAplicacion(String value) {
        return super.withAplicacion(value);
    }

    public ProductDaysRequest setIdSubPro(Integer value) {
        this.idSubPro = value;
        return this;
    }

    @Override
    public ProductDaysRequest withTokenCode(String value) {
        return super.withTokenCode(value);
    }

    /**
     * Takes a primitive int, which is boxed into numDias, so this setter cannot clear the field to
     * null.
     */
    public ProductDaysRequest setNumDias(int value) {
        this.numDias = value;
        return this;
    }

}
