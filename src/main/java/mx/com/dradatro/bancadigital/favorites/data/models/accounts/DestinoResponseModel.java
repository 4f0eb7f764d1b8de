package mx.com.dradatro.bancadigital.favorites.data.models.accounts;

import java.io.Serializable;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

/**
 * Holder's name, card and bank as sent in the lookup response; it is Serializable so it can travel
 * with its parent response.
 */
public class DestinoResponseModel implements Serializable {
    @a_2
    @c("nombre")
    private String nombre;

    @a_2
    @c("apPaterno")
    private String apPaterno;

    @a_2
    @c("apMaterno")
    private String apMaterno;

    @a_2
    @c("tarjeta")
    private String tarjeta;

    @a_2
    @c("banco")
    private String banco;

    @a_2
    @c("tipo")
    private String tipo;

    /**
     * Boxed Integer so an absent idBanco stays null instead of becoming zero.
     */
    @a_2
    @c("idBanco")
    private Integer idBanco;

    @a_2
    @c("tipoTarjeta")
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
     * Only the name parts and card number have setters; bank, type and bank id change only when
     * the JSON is read.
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
        // toString gives the JSON form, so logging this object writes out the holder's name and
        // card number.
        String json = new com.google.gson.f().c().b().r(this);

        return json;
    }
}
