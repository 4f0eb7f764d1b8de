/*
 * Marks only CamaraXEnum.CNVS, at its ordinal, with case number 1; every other constant of the
 * enum keeps the int default of 0.
 */
package mx.com.dradatro.bancadigital.camarax;

public final class CamaraXEnumCnvsSwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$camarax$CamaraXTakePhotoActivity$CamaraXEnum = new int[CamaraXTakePhotoActivity.CamaraXEnum.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$camarax$CamaraXTakePhotoActivity$CamaraXEnum[CamaraXTakePhotoActivity.CamaraXEnum.CNVS.ordinal()] = 1;
    }
}
