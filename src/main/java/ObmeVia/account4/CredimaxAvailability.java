/*
 * Carries two credit availability amounts and a CLABE as a plain Gson-mapped object that is not
 * stored in Realm and has no setters.
 */
package ObmeVia.account4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CredimaxAvailability {

    @SerializedName("disponibleTaz")
    @Expose
    private float availableTaz;

    @SerializedName("disponiblePersonal")
    @Expose
    private float availablePersonal;

    @SerializedName("clabeCredimax")
    @Expose
    private String credimaxClabe;

    /**
     * With no no-arg constructor, Gson creates instances without running this one, so a missing
     * float key leaves 0.0 and a missing clabeCredimax leaves null.
     */
    public CredimaxAvailability(float availableTaz, float availablePersonal, String credimaxClabe) {
        this.availableTaz = availableTaz;
        this.availablePersonal = availablePersonal;
        this.credimaxClabe = credimaxClabe;
    }

    public String getCredimaxClabe() {
        return credimaxClabe;
    }

    public float getAvailablePersonal() {
        return availablePersonal;
    }

    public float getAvailableTaz() {
        return availableTaz;
    }
}
