/*
 * Builds a request naming a product request id and an option, both Strings set by chained setters.
 * toString renders the exposed fields as JSON through Gson.
 */
package mx.com.dradatro.bancadigital.tor.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

public class ProductOptionRequest extends BaseRequest<ProductOptionRequest> {

    @Expose
    @SerializedName("idProdSolicitud")
    String requestProductId;
    @Expose
    @SerializedName("opcion")
    String option;

    public ProductOptionRequest setRequestProductId(String requestProductId) {
        this.requestProductId = requestProductId;
        return this;
    }

    public ProductOptionRequest setOption(String option) {
        this.option = option;
        return this;
    }

    @Override
    public String toString() {
        // Null fields are omitted, so after only setOption("2") the output holds "opcion":"2"
        // without idProdSolicitud.
        return new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

}
