/*
 * Holds a transfer destination under the service's JSON names (nombre, tipo, banco, idBanco,
 * tarjeta, apPaterno and apMaterno), mapped by Gson and kept Serializable. English-named
 * accessors, Spanish getters and setters, and chained with... methods all read or write the same
 * seven fields, so a value set through one name is seen through the others.
 */
package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.model;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Destino implements Serializable{

    /** The destination's account or card number as the service sends it, encrypted (tarjeta). */
    public String getEncryptedAccount() {
        return tarjeta;
    }

    /** The destination's account or card number (tarjeta). */
    public String getAccount() {
        return tarjeta;
    }

    /**
     * Writes tarjeta, the same field setTarjeta and withTarjeta write.
     */
    public void setAccount(String account) {
        this.tarjeta = account;
    }

    /** The holder's name (nombre). */
    public String getName() {
        return nombre;
    }

    /**
     * Writes nombre, as setNombre does.
     */
    public void setName(String name) {
        this.nombre = name;
    }

    /** The holder's paternal surname (apPaterno). */
    public String getLastName() {
        return apPaterno;
    }

    /**
     * Writes apPaterno; setApPaterno and withApPaterno change the same field.
     */
    public void setLastName(String lastName) {
        this.apPaterno = lastName;
    }

    /** The holder's maternal surname (apMaterno). */
    public String getSecondLastName() {
        return apMaterno;
    }

    /**
     * Writes apMaterno; setApMaterno and withApMaterno change the same field.
     */
    public void setSecondLastName(String secondLastName) {
        this.apMaterno = secondLastName;
    }

    public String getApMaterno() {
        return apMaterno;
    }

    public String getApPaterno() {
        return apPaterno;
    }

    public String getBanco() {
        return banco;
    }

    public String getIdBanco() {
        return idBanco;
    }

    public String getNombre() {
        return nombre;
    }

    public String getTarjeta() {
        return tarjeta;
    }

    public String getTipo() {
        return tipo;
    }

    public void setApMaterno(String apMaterno) {
        this.apMaterno = apMaterno;
    }

    public void setApPaterno(String apPaterno) {
        this.apPaterno = apPaterno;
    }

    public void setBanco(String banco) {
        this.banco = banco;
    }

    public void setIdBanco(String idBanco) {
        this.idBanco = idBanco;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setTarjeta(String tarjeta) {
        this.tarjeta = tarjeta;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    @Expose()
    @SerializedName(value = "nombre")
    private String nombre;

    @Expose()
    @SerializedName(value = "tipo")
    private String tipo;

    @Expose()
    @SerializedName(value = "banco")
    private String banco;

    @Expose()
    @SerializedName(value = "idBanco")
    private String idBanco;

    @Expose()
    @SerializedName(value = "tarjeta")
    private String tarjeta;

    @Expose()
    @SerializedName(value = "apPaterno")
    private String apPaterno;

    @Expose()
    @SerializedName(value = "apMaterno")
    private String apMaterno;

    /**
     * The with... setters return this so a destination can be built in one expression, e.g. new
     * Destino().withNombre(n).withTarjeta(t).withIdBanco(id).
     */
    public Destino withApMaterno(String apMaterno) {
        this.apMaterno = apMaterno;
        return this;
    }

    public Destino withApPaterno(String apPaterno) {
        this.apPaterno = apPaterno;
        return this;
    }

    public Destino withBanco(String banco) {
        this.banco = banco;
        return this;
    }

    public Destino withIdBanco(String idBanco) {
        this.idBanco = idBanco;
        return this;
    }

    public Destino withNombre(String nombre) {
        this.nombre = nombre;
        return this;
    }

    public Destino withTarjeta(String tarjeta) {
        this.tarjeta = tarjeta;
        return this;
    }

    public Destino withTipo(String tipo) {
        this.tipo = tipo;
        return this;
    }
}
