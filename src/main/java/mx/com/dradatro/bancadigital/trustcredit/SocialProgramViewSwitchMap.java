/*
 * Holds one int table indexed by the ordinal of SocialProgramView.DisplayView, giving FORM_VIEW
 * the value 1 and LOADING_VIEW the value 2.
 */
package mx.com.dradatro.bancadigital.trustcredit;

import mx.com.dradatro.bancadigital.trustcredit.presentation.view.SocialProgramView;

public final class SocialProgramViewSwitchMap {
    public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$presentation$view$SocialProgramView$DisplayView;

    static {
        // Built once in the static initializer. Any further DisplayView constant keeps the default
        // 0, which differs from both listed values.
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$presentation$view$SocialProgramView$DisplayView = new int[SocialProgramView.DisplayView.values().length];
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$presentation$view$SocialProgramView$DisplayView[SocialProgramView.DisplayView.FORM_VIEW.ordinal()] = 1;
        $SwitchMap$mx$com$dradatro$bancadigital$trustcredit$presentation$view$SocialProgramView$DisplayView[SocialProgramView.DisplayView.LOADING_VIEW.ordinal()] = 2;
    }
}
