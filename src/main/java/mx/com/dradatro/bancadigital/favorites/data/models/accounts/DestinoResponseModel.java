/*
 * Models the destination block inside a card lookup response: the holder's names, card number,
 * bank, product type, bank id and card type. Several values have two getters that read the same
 * field: getName and getNombre, getBankName and getBanco, getBankCode and getIdBanco,
 * getAccountNumber and getTarjeta, and getCardType and getTipoTarjeta. Renaming or retyping a
 * field therefore changes both getters at once.
 */
package mx.com.dradatro.bancadigital.favorites.data.models.accounts;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DestinoResponseModel implements Serializable {
    @Expose
    @SerializedName("nombre")
    private String nombre;

    @Expose
    @SerializedName("apPaterno")
    private String apPaterno;

    @Expose
    @SerializedName("apMaterno")
    private String apMaterno;

    @Expose
    @SerializedName("tarjeta")
    private String tarjeta;

    @Expose
    @SerializedName("banco")
    private String banco;

    @Expose
    @SerializedName("tipo")
    private String tipo;

    /**
     * Boxed Integer stays null when the JSON lacks idBanco; assigning getIdBanco or getBankCode to
     * an int then throws NullPointerException on unboxing.
     */
    @Expose
    @SerializedName("idBanco")
    private Integer idBanco;

    @Expose
    @SerializedName("tipoTarjeta")
    private String tipoTarjeta;

    public String getApMaterno() {
        return apMaterno;
    }

    public String getApPaterno() {
        return apPaterno;
    }

    public String getBanco() {
        return banco;
    }

    public Integer getIdBanco() {
        return idBanco;
    }

    /** The holder's name (nombre). */
    public String getName() {
        return nombre;
    }

    /** The bank's name (banco). */
    public String getBankName() {
        return banco;
    }

    /** The bank's code (idBanco). */
    public Integer getBankCode() {
        return idBanco;
    }

    /** The product (tipo). */
    public String getProductCode() {
        return tipo;
    }

    /** The kind of card (tipoTarjeta). */
    public String getCardType() {
        return tipoTarjeta;
    }

    /** The card or account number (tarjeta). */
    public String getAccountNumber() {
        return tarjeta;
    }

    public String getNombre() {
        return nombre;
    }

    public String getTarjeta() {
        return tarjeta;
    }

    public String getTipoTarjeta() {
        return tipoTarjeta;
    }


    /**
     * Setters exist only for the name fields and tarjeta; banco, tipo, idBanco and tipoTarjeta are
     * filled only by deserialization.
     */
    public void setApMaterno(String apMaterno) {
        this.apMaterno = apMaterno;
    }

    public void setApPaterno(String apPaterno) {
        this.apPaterno = apPaterno;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
    public void setTarjeta(String tarjeta) {
        this.tarjeta = tarjeta;
    }

    @Override
    public String toString() {
        // Serializes only the @Expose fields with a new Gson instance; under default Gson
        // settings, null fields are left out of the string.
        String json = new com.google.gson.GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);

        return json;
    }
}
