package ObmeVia.payroll8;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

public class PayrollSummary {
    @c("detalleNumero") @a_2 private String detalleNumero;
    @c("llave") @a_2 private String llave;
    @c("tipoRegistro") @a_2 private String tipoRegistro;
    @c("totalDeducciones") @a_2 private String totalDeducciones;
    @c("totalFinal") @a_2 private String totalFinal;
    @c("totalPercepciones") @a_2 private String totalPercepciones;

    public String getDetalleNumero() {return detalleNumero;}
    public String getLlave() { return llave; }
    public String getTipoRegistro() { return tipoRegistro; }
    public String getTotalDeducciones() { return totalDeducciones; }
    public String getTotalFinal() { return totalFinal; }
    public String getTotalPercepciones() { return totalPercepciones; }
}
