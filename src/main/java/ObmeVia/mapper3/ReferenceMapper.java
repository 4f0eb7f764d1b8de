/*
 * Copies a release reply's description, token code, operation code, folio and release result into
 * a new ContactInfo, or returns null for a null reply. mapReleaseResponse delegates to mapPayment
 * and so gives the same result.
 */
package ObmeVia.mapper3;

import ObmeVia.payroll8.ReleaseResponse;
import ObmeVia.data.ContactInfo;

public class ReferenceMapper {

    public ContactInfo mapPayment(ReleaseResponse jsonRelease) {
        ContactInfo dao = null;
        if(jsonRelease != null) {
            dao = new ContactInfo();
            dao.setDescripcion(jsonRelease.getDescripcion());
            dao.setTokenCode(jsonRelease.getTokenCode());
            dao.setCodigoOperacion(jsonRelease.getCodigoOperacion());
            dao.setFolio(jsonRelease.getFolio());
            dao.setResultadoliberacion(jsonRelease.getResultadoliberacion());
        }
        return dao;
    }

    /** Same as mapPayment, under the name the payroll service uses. */
    public ContactInfo mapReleaseResponse(ReleaseResponse response) {
        return mapPayment(response);
    }
}
