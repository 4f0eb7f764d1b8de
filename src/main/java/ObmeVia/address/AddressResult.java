package ObmeVia.address;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ObmeVia.model6.BaseResponse;

/**
 * The places found around a coordinate (AddressLookup.getAddress): ATMs, branch offices and
 * merchants, each list null when the service sends none. The ATM finder turns them into markers.
 */
public class AddressResult extends BaseResponse {

    @SerializedName("lstInformacionATMSTO")
    private List<AtmInfo> lstInformacionATMSTO;

    @SerializedName("lstInformacionSucursalTO")
    private List<BranchOfficeInfo> lstInformacionSucursalTO;

    @SerializedName("lstComerciosDapp")
    private List<MerchantInfo> lstComerciosDapp;

    public List<AtmInfo> getLstInformacionATMSTO() {
        return lstInformacionATMSTO;
    }

    public List<BranchOfficeInfo> getLstInformacionSucursalTO() {
        return lstInformacionSucursalTO;
    }

    public List<MerchantInfo> getLstComerciosDapp() {
        return lstComerciosDapp;
    }

    /** An ATM: the branch it belongs to, its street address, business unit and coordinates. */
    public static class AtmInfo {
        @SerializedName("nombreSucursal")
        private String nombreSucursal;
        @SerializedName("calle")
        private String calle;
        @SerializedName("numero")
        private String numero;
        @SerializedName("colonia")
        private String colonia;
        @SerializedName("municipio")
        private String municipio;
        @SerializedName("estado")
        private String estado;
        @SerializedName("codigoPostal")
        private String codigoPostal;
        @SerializedName("unidadNegocio")
        private String unidadNegocio;
        @SerializedName("latitud")
        private double latitud;
        @SerializedName("longitud")
        private double longitud;

        public String getNombreSucursal() { return nombreSucursal; }
        public String getCalle() { return calle; }
        public String getNumero() { return numero; }
        public String getColonia() { return colonia; }
        public String getMunicipio() { return municipio; }
        public String getEstado() { return estado; }
        public String getCodigoPostal() { return codigoPostal; }
        public String getUnidadNegocio() { return unidadNegocio; }
        public double getLatitud() { return latitud; }
        public double getLongitud() { return longitud; }
    }

    /** A branch office: the ATM's fields plus its phone numbers. */
    public static class BranchOfficeInfo extends AtmInfo {
        @SerializedName("numerosTelefonicos")
        private String numerosTelefonicos;

        public String getNumerosTelefonicos() { return numerosTelefonicos; }
    }

    /** A merchant where cash can be taken out: its id, name, address, phone and coordinates. */
    public static class MerchantInfo {
        @SerializedName("comercioId")
        private String comercioId;
        @SerializedName("nombreComercio")
        private String nombreComercio;
        @SerializedName("domicilio")
        private String domicilio;
        @SerializedName("telefono")
        private String telefono;
        @SerializedName("latitud")
        private double latitud;
        @SerializedName("longitud")
        private double longitud;

        public String getComercioId() { return comercioId; }
        public String getNombreComercio() { return nombreComercio; }
        public String getDomicilio() { return domicilio; }
        public String getTelefono() { return telefono; }
        public double getLatitud() { return latitud; }
        public double getLongitud() { return longitud; }
    }
}
