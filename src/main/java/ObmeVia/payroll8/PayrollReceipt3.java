package ObmeVia.payroll8;

import ObmeVia.t6.a_2;
import ObmeVia.t6.c;

public class PayrollReceipt3 {
    @c("banderaRet") @a_2 private String banderaRet;
    @c("banderaSumatoria") @a_2 private String banderaSumatoria;
    @c("beneficiario") @a_2 private String beneficiario;
    @c("compania") @a_2 private String compania;
    @c("concepto") @a_2 private String concepto;
    @c("conceptoComprobante") @a_2 private String conceptoComprobante;
    @c("contrato") @a_2 private String contrato;
    @c("contratos") @a_2 private Object contratos;
    @c("cuentaAbono") @a_2 private String cuentaAbono;
    @c("deducciones") @a_2 private String deducciones;
    @c("descPuesto") @a_2 private String descPuesto;
    @c("fechaFinPeriodo") @a_2 private String fechaFinPeriodo;
    @c("fechaInicioPeriodo") @a_2 private String fechaInicioPeriodo;
    @c("folioAlnova") @a_2 private Integer folioAlnova;
    @c("folioOperacion") @a_2 private Integer folioOperacion;
    @c("idEmpresa") @a_2 private String idEmpresa;
    @c("importe") @a_2 private String importe;
    @c("llave") @a_2 private String llave;
    @c("nssEmpleado") @a_2 private String nssEmpleado;
    @c("numPeriodo") @a_2 private String numPeriodo;
    @c("numeroRegistro") @a_2 private Integer numeroRegistro;
    @c("percepciones") @a_2 private String percepciones;
    @c("rfcEmpleado") @a_2 private String rfcEmpleado;
    @c("statusPago") @a_2 private String statusPago;

    public String getConcepto() {
        return concepto;
    }

    public String getConceptoComprobante() {
        return conceptoComprobante;
    }

    public String getCuentaAbono() {
        return cuentaAbono;
    }

    public String getFechaFinPeriodo() {
        return fechaFinPeriodo;
    }

    public String getFechaInicioPeriodo() {
        return fechaInicioPeriodo;
    }

    public String getIdEmpresa() {
        return idEmpresa;
    }

    public String getImporte() {
        return importe;
    }

    public String getLlave() {
        return llave;
    }

    public String getStatusPago() {
        return statusPago;
    }
}
