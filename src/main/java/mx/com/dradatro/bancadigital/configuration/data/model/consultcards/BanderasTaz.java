/*
 * Holds two boolean flags read from JSON under "diferidos" and "semSinInt", each with a plain
 * getter and setter. The class is Serializable, so the object can be passed whole.
 */
package mx.com.dradatro.bancadigital.configuration.data.model.consultcards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BanderasTaz implements Serializable {

    /**
     * These are primitive booleans, so a body that lacks either key leaves that flag false rather
     * than null.
     */
    @Expose
    @SerializedName("diferidos")
    private boolean diferidos;

    @Expose
    @SerializedName("semSinInt")
    private boolean semSinInt;

    public boolean getDiferidos() {
        return diferidos;
    }

    public boolean getSemSinInt() {
        return semSinInt;
    }

    public void setDiferidos(boolean diferidos) {
        this.diferidos = diferidos;
    }

    public void setSemSinInt(boolean semSinInt) {
        this.semSinInt = semSinInt;
    }
}
