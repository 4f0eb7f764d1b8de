package mx.com.dradatro.bancadigital.credit.personalcredit.repository.model;

/**
 * Three flags with no accessors. Each stays false unless set from outside the constructor.
 */
public class DocumentStatus {
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("tieneDocto")
    private boolean hasDocument;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("vigenteDocto")
    private boolean validDocument;
    @ObmeVia.t6.a_2
    @ObmeVia.t6.c("pendienteEnviar")
    private boolean pendingSend;
}
