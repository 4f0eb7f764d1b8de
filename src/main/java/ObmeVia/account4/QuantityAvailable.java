package ObmeVia.account4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import ObmeVia.model6.BaseResponse;

/**
 * Monto disponible
 */

public class QuantityAvailable extends BaseResponse {

    @SerializedName("disponibles")
    @Expose
    private CredimaxAvailability quantity = null;

    private String label;

    /**
     * Wraps an already built CredimaxAvailability; label stays null until setLabel is called, and
     * toString omits it.
     */
    public QuantityAvailable(CredimaxAvailability quantity) {
        this.quantity = quantity;
    }

    public CredimaxAvailability getQuantity() {
        return quantity;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        // Prints the wire name "disponibles" rather than the field name, matching the serialized
        // key.
        return "QuantityAvailable{" +
                "disponibles=" + quantity +
                '}';
    }
}
