/*
 * Numbers three CamaraXEnum constants by listing order rather than declaration order: N4REMOTA is
 * 1, DEFAULT 2, CLARIFICATION 3, and unlisted constants read 0.
 */
package mx.com.dradatro.bancadigital.camarax;

public final class CamaraXEnumFullSwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$camarax$CamaraXTakePhotoActivity$CamaraXEnum = new int[CamaraXTakePhotoActivity.CamaraXEnum.values().length];

    static {
        // N4REMOTA is 1 here but 2 in CamaraXEnumDefaultRemotaSwitchMap, so each lookup must use
        // the table its case numbers match.
        $SwitchMap$mx$com$dradatro$bancadigital$camarax$CamaraXTakePhotoActivity$CamaraXEnum[CamaraXTakePhotoActivity.CamaraXEnum.N4REMOTA.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$camarax$CamaraXTakePhotoActivity$CamaraXEnum[CamaraXTakePhotoActivity.CamaraXEnum.DEFAULT.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$camarax$CamaraXTakePhotoActivity$CamaraXEnum[CamaraXTakePhotoActivity.CamaraXEnum.CLARIFICATION.ordinal()] = 3;
    }
}
