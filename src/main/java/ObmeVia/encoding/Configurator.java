package ObmeVia.encoding;

/** Applies a set of encoder registrations. */
public interface Configurator {

  /** Registers this configuration's encoders on the given configBuilder. */
  void configure(ConfigBuilder<?> configBuilder);
}
