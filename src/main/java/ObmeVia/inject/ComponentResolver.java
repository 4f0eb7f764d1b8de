package ObmeVia.inject;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Unwraps component holders until it reaches one that is itself a GeneratedComponent, then casts it
 * to the requested class.
 */
public final class ComponentResolver {
  public static <T> T resolveComponent(Object componentHolder, Class<T> componentClass) {
    if (componentHolder instanceof GeneratedComponent) {
      return componentClass.cast(componentHolder);
    } else if (componentHolder instanceof GeneratedComponentManager) {
      Object componentObject = ((GeneratedComponentManager<?>) componentHolder).generatedComponent();
      // Recurses because the returned holder may itself be another GeneratedComponentManager.
      return resolveComponent(componentObject, componentClass);
    } else {
      // Anything else is a wiring error, so it fails fast and names the holder's class in the
      // message.
      throw new IllegalStateException(String.format(
          "Given component holder %s does not implement %s or %s",
          componentHolder.getClass(),
          GeneratedComponent.class,
          GeneratedComponentManager.class
      ));
    }
  }
}
