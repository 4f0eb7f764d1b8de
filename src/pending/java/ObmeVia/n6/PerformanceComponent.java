package ObmeVia.n6;

import com.google.firebase.perf.c;

/***
 * The component for the firebase performance module for Dagger dependency injection
 */
public interface PerformanceComponent {

  /***
   * Returns the root Firebase Performance instance.
   *
   * @return c the singleton performance object
   */
  c getPerformance();
}
