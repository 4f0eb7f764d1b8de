/*
 * Holds a table indexed by PollView.DisplayView ordinal that gives a small case number for
 * switching: FORM_VIEW maps to 1 and LOADING_VIEW to 2. Any other constant keeps the default 0.
 */
package ObmeVia.poll2;

import mx.com.dradatro.bancadigital.poll.presentation.view.PollView;

public final class PollViewSwitchMap {
  // Maps each PollView.DisplayView ordinal to its switch case index.
  public static final int[] $SwitchMap$mx$com$dradatro$bancadigital$poll$presentation$view$PollView$DisplayView = new int[PollView.DisplayView.values().length];

  static {
    $SwitchMap$mx$com$dradatro$bancadigital$poll$presentation$view$PollView$DisplayView[PollView.DisplayView.FORM_VIEW.ordinal()] = 1;
    $SwitchMap$mx$com$dradatro$bancadigital$poll$presentation$view$PollView$DisplayView[PollView.DisplayView.LOADING_VIEW.ordinal()] = 2;
  }
}
