package ObmeVia.encoding;

import com.google.firebase.encoders.ObjectEncoder;

/**
 * Builder used for registering data encoders.
 *
 * @param <T> The type of the ConfigBuilder implementation, returned from each call.
 */
public interface ConfigBuilder<T extends ConfigBuilder<T>> {

  /**
   * Registers an encoder with the encoding class.
   *
   * @param type The specified class for which to encode instances.
   * @param jsonEncoder The corresponding encoder interface.
   * @param <U> The original POJO class.
   */
  <U> T registerEncoder(Class<U> type, ObjectEncoder<? super U> jsonEncoder);
}
