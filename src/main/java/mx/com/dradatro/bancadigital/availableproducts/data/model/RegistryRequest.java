/*
 * Request body with two Gson fields written as "registro" and "timeStamp". The setters return this
 * so both chain on one instance, and BaseRequest is typed with this class.
 */
package mx.com.dradatro.bancadigital.availableproducts.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.advisor2.BaseRequest;

public class RegistryRequest extends BaseRequest<RegistryRequest> {

    @Expose
    @SerializedName("registro")
    private int registro;

    @Expose
    @SerializedName("timeStamp")
    private String timeStamp;

    public RegistryRequest setRegistro(int registro) {
        this.registro = registro;
        return this;
    }

    public RegistryRequest setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }
}
