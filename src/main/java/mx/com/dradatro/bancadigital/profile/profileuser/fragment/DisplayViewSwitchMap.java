/*
 * Maps the FORM_VIEW and LOADING_VIEW display states to fixed case numbers 1 and 2, stored at each
 * constant's ordinal.
 */
package mx.com.dradatro.bancadigital.profile.profileuser.fragment;

import mx.com.dradatro.bancadigital.profile.profileuser.view.ISelectAxisAccView;

public final class DisplayViewSwitchMap {
    /**
     * Slots for any other DisplayView constant stay 0 and match no numbered case.
     */
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$profile$profileuser$view$ISelectAxisAccView$DisplayView = new int[ISelectAxisAccView.DisplayView.values().length];

    static {
        $SwitchMap$mx$com$dradatro$bancadigital$profile$profileuser$view$ISelectAxisAccView$DisplayView[ISelectAxisAccView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$profile$profileuser$view$ISelectAxisAccView$DisplayView[ISelectAxisAccView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }
}
