package ObmeVia.model6;

import okhttp3.CertificatePinner;

public class CertificatePinning {


    /**
     * Clase interna de politica de certificación SSL
     */
    private static class PinnerHolder {

        /**
         * This holder class is initialised only on the first getPinner call, so the pinner is
         * built lazily and exactly once.
         */
        public static final CertificatePinner pinner = CertificatePinning.buildPinner();
    }


    /**
     * Consruye politica de certificado
     *
     * @return el pin de certificado
     */
    private static CertificatePinner buildPinner() {
        CertificatePinner.Builder newBuilder = new CertificatePinner.Builder();
        // Only this host is pinned. Connections to other hosts are not restricted by this pinner.
        newBuilder.add("api.banking.example", "sha256/vIAf3V6SCRtMWKsYSExzmDl3LzqTQyWbq5lpt6f4qd4=");
        return newBuilder.build();
    }

    /**
     * Devuelve el pin de certificado existente
     *
     * @return el pin de certificado
     */
    public static CertificatePinner getPinner() {
        return PinnerHolder.pinner;
    }
}
