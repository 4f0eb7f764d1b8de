/*
 * Static setters that store a Navigator in screenNavigator and a PostponedMessageViewFactory in
 * viewFactory on a PostponedMessageDetailFragment, each assigning its argument as given.
 */
package mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.ui.fragment;

import ObmeVia.navigation.Navigator;
import ObmeVia.postponedmessages.PostponedMessageViewFactory;

public final class PostponedMessageDetailFragmentInjections {
  public static void injectScreenNavigator(final PostponedMessageDetailFragment instance,
      final Navigator dependency) {
    instance.screenNavigator = dependency;
  }

  public static void injectViewFactory(final PostponedMessageDetailFragment instance,
      final PostponedMessageViewFactory dependency) {
    instance.viewFactory = dependency;
  }
}
