package ObmeVia.data;

/**
 * One message printed on a payroll receipt, with the keys that tie it to its receipt.
 */
public class ReceiptMessageData {

    private String detalleNumero;
    private String llave;
    private String mensaje;
    private String tipoRegistro;

    public String getDetalleNumero() {
        return detalleNumero;
    }

    public void setDetalleNumero(String detalleNumero) {
        this.detalleNumero = detalleNumero;
    }

    public String getLlave() {
        return llave;
    }

    public void setLlave(String llave) {
        this.llave = llave;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public String getTipoRegistro() {
        return tipoRegistro;
    }

    public void setTipoRegistro(String tipoRegistro) {
        this.tipoRegistro = tipoRegistro;
    }

    // The same fields under the names the payroll receipt mapper reads; the message text is the
    // sender.

    public String getSubject() {
        return detalleNumero;
    }

    public String getBody() {
        return llave;
    }

    public String getSender() {
        return mensaje;
    }

    public String getTimestamp() {
        return tipoRegistro;
    }
}
