package mx.com.dradatro.bancadigital.favorites.data.models.accounts;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

/**
 * One saved favorite from the list response. Most text getters turn null into an empty string, but
 * getDestino, getEmail and getRecordId can still return null.
 */
public class FavoriteAccount {
    @a_2
    @c("destino")
    private String destino;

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
    @c("idBanco")
    private Integer idBanco;

    @a_2
    @c("banco")
    private String banco;

    /**
     * The key "_id" maps to recordId; if this name changes, the record id is lost when the JSON is
     * read.
     */
    @a_2
    @c("_id")
    private String recordId;

    /**
     * A primitive boolean, so a missing key reads as false.
     */
    @a_2
    @c("cuentaFinacle")
    private boolean cuentaFinacle;

    @a_2
    @c("tipo")
    private String tipo;

    @a_2
    @c("claveDestino")
    private String claveDestino;

    /**
     * Returns "" instead of null so display code can use the alias directly.
     */
    public String getAlias() {
        return alias == null ? "" : alias;
    }

    @a_2
    @c("alias")
    private String alias;

    public String getBanco() {
        return banco == null ? "" : banco;
    }

    public String getDestino() {
        return destino;
    }

    public String getEmail() {
        return email;
    }

    @a_2
    @c("email")
    private String email;

    public String getRecordId() {
        return recordId;
    }

    public String getApPaterno() { return apPaterno == null ? "" : apPaterno;}

    public String getApMaterno() { return apMaterno == null ? "" : apMaterno;}

    public String getNombre() {
        return nombre == null ? "" : nombre;
    }

    public boolean isCuentaFinacle() {
        return cuentaFinacle;
    }

    /**
     * Can return null when the response has no idBanco; unboxing it to int without a check would
     * throw.
     */
    public Integer getIdBanco(){
        return idBanco;
    }
    /**
     * These Object fields take whatever JSON shape arrives and have no getters.
     */
    @a_2
    @c("concepto")
    private Object concepto;

    @a_2
    @c("referencia")
    private Object referencia;

    @a_2
    @c("importe")
    private String importe;

    @a_2
    @c("fechaUltimoPago")
    private Object fechaUltimoPago;

    @a_2
    @c("usuario")
    private Object usuario;

    @a_2
    @c("fechaNot")
    private Object fechaNotificacion;

    @a_2
    @c("aviso")
    private Boolean aviso;

    @a_2
    @c("periodo")
    private Object periodo;

    @a_2
    @c("fechaReg")
    private String fechaRegistro;

    @a_2
    @c("fechaMod")
    private String fechaModificacion;

    @a_2
    @c("activa")
    private Object activa;

    @a_2
    @c("diaNot")
    private Object diaNotificacion;

    @a_2
    @c("noOperaciones")
    private Integer noOperaciones;

    @a_2
    @c("firmaDigital")
    private Object firmaDigital;

    @a_2
    @c("holograma")
    private Boolean holograma;
}
