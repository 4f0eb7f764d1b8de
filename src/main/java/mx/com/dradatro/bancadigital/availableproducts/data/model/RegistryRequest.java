package mx.com.dradatro.bancadigital.availableproducts.data.model;

import ObmeVia.annotations.SerializationFlags;
import ObmeVia.annotations.SerializedName;
import ObmeVia.base.BaseRequest;

public class RegistryRequest extends BaseRequest<RegistryRequest> {

    /**
     * Both fields are written only through these chained setters and are read only through
     * serialization by their SerializedName keys.
     */
    @SerializationFlags
    @SerializedName("registro")
    private int registro;

    @SerializationFlags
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
