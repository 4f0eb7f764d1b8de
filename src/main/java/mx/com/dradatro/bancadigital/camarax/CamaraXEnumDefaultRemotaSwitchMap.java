/*
 * Gives CamaraXEnum.DEFAULT case number 1 and N4REMOTA case number 2, indexed by ordinal; unlisted
 * constants read 0. This numbering differs from the other CamaraXEnum tables in this package.
 */
package mx.com.dradatro.bancadigital.camarax;

public final class CamaraXEnumDefaultRemotaSwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$camarax$CamaraXTakePhotoActivity$CamaraXEnum = new int[CamaraXTakePhotoActivity.CamaraXEnum.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$camarax$CamaraXTakePhotoActivity$CamaraXEnum[CamaraXTakePhotoActivity.CamaraXEnum.DEFAULT.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$camarax$CamaraXTakePhotoActivity$CamaraXEnum[CamaraXTakePhotoActivity.CamaraXEnum.N4REMOTA.ordinal()] = 2;
    }
}
