package ObmeVia.inject;

import ObmeVia.components.ComponentHolder;
import ObmeVia.components.GeneratedComponentOwner;

/**
 * Unwraps component holders until it reaches one that is itself a ComponentHolder, then casts it
 * to the requested class.
 */
public final class ComponentResolver {
  public static <T> T resolveComponent(Object componentHolder, Class<T> componentClass) {
    if (componentHolder instanceof ComponentHolder) {
      return componentClass.cast(componentHolder);
    } else if (componentHolder instanceof GeneratedComponentOwner) {
      Object componentObject = ((GeneratedComponentOwner) componentHolder).getComponentHolder();
      // Recurses because the returned holder may itself be another GeneratedComponentOwner.
      return resolveComponent(componentObject, componentClass);
    } else {
      // Anything else is a wiring error, so it fails fast and names the holder's class in the
      // message.
      throw new IllegalStateException(String.format(
          "Given component holder %s does not implement %s or %s",
          componentHolder.getClass(),
          ComponentHolder.class,
          GeneratedComponentOwner.class
      ));
    }
  }
}
