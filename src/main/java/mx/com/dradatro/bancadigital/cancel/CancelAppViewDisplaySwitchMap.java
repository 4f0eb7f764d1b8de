/*
 * Gives CancelAppView.DisplayView.FORM_VIEW case number 1 and LOADING_VIEW 2, indexed by ordinal,
 * matching the DisplayView table in CancelAppStatusAndViewSwitchMap; other constants read 0.
 */
package mx.com.dradatro.bancadigital.cancel;

public final class CancelAppViewDisplaySwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$cancel$CancelAppView$DisplayView = new int[CancelAppView.DisplayView.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$cancel$CancelAppView$DisplayView[CancelAppView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$cancel$CancelAppView$DisplayView[CancelAppView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }
}
