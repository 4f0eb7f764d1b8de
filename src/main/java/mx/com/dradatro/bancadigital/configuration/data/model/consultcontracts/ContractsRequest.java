/*
 * Builds a contract document query from chained setters for product, option, key and filter.
 * toString renders the request as JSON.
 */
package mx.com.dradatro.bancadigital.configuration.data.model.consultcontracts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseRequest;

import com.google.gson.GsonBuilder;

public class ContractsRequest extends BaseRequest<ContractsRequest> {
    /**
     * Unset int fields stay 0 and are still sent: a request built with only setKey("X") serializes
     * "prod":0 and "opcion":0.
     */
    @Expose
    @SerializedName("prod")
    protected int product;

    @Expose
    @SerializedName("opcion")
    protected int option;

    @Expose
    @SerializedName("llave")
    protected String key;

    @Expose
    @SerializedName("filter")
    protected String filterValue;

    public ContractsRequest() {}

    public ContractsRequest setFilter(String filterValue) {
        this.filterValue = filterValue;
        return this;
    }

    public ContractsRequest setKey(String key) {
        this.key = key;
        return this;
    }

    public ContractsRequest setOption(int option) {
        this.option = option;
        return this;
    }

    public ContractsRequest setProduct(int product) {
        this.product = product;
        return this;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call and serializes only @Expose fields. Gson's default also
        // omits null fields, so a null key or filter is missing from the string.
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
    }

}
