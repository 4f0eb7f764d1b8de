/*
 * Holds two tables, filled once when the class initializes, that map SendCollectionView enum
 * constants by ordinal to case numbers. One table covers DisplayView and the other covers
 * InputError. A switch can then use fixed numbers that stay the same when the enum constants are
 * reordered.
 */
package mx.com.dradatro.bancadigital.receivemoney.presentation.fragment;

import mx.com.dradatro.bancadigital.receivemoney.presentation.view.SendCollectionView;

public final class SendCollectionViewSwitchMap {

    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$presentation$view$SendCollectionView$DisplayView = new int[SendCollectionView.DisplayView.values().length];
    /**
     * Blank final that the static block assigns after the DisplayView table. It numbers
     * MOBILE_ERROR_NONE 1, MOBILE_ERROR_EMPTY 2 and MOBILE_ERROR_INVALID 3.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$presentation$view$SendCollectionView$InputError;

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$presentation$view$SendCollectionView$DisplayView[SendCollectionView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$presentation$view$SendCollectionView$DisplayView[SendCollectionView.DisplayView.LOADING_VIEW.ordinal()] = 2;
        // Sized from InputError.values().length, so any InputError constant without an entry reads
        // 0 and matches no numbered case.
        $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$presentation$view$SendCollectionView$InputError = new int[SendCollectionView.InputError.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$presentation$view$SendCollectionView$InputError[SendCollectionView.InputError.MOBILE_ERROR_NONE.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$presentation$view$SendCollectionView$InputError[SendCollectionView.InputError.MOBILE_ERROR_EMPTY.ordinal()] = 2;
        $SwitchMap$mx$com$dradatro$bancadigital$receivemoney$presentation$view$SendCollectionView$InputError[SendCollectionView.InputError.MOBILE_ERROR_INVALID.ordinal()] = 3;
    }

}
