package ObmeVia.identitymodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Options sent with an identity request: the curp (in its own cipher), a flag, a reference and a
 * description.
 */
public class IdentityOptions {

    @Expose
    @SerializedName("curp")
    private String curp;

    @Expose
    @SerializedName("habilitado")
    private boolean enabled;

    @Expose
    @SerializedName("referencia")
    private String reference;

    @Expose
    @SerializedName("descripcion")
    private String description;

    public IdentityOptions withCurp(String curp) {
        this.curp = curp;
        return this;
    }

    public IdentityOptions withEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public IdentityOptions withReference(String reference) {
        this.reference = reference;
        return this;
    }

    public IdentityOptions withDescription(String description) {
        this.description = description;
        return this;
    }

    public String getCurp() {
        return curp;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getReference() {
        return reference;
    }

    public String getDescription() {
        return description;
    }
}
