package ricoh.rxop.rxconf;

/**
 * A <code>ConfigurationListener</code> is told of configuration changes on
 * the device; add one with {@link Configurator#add(ConfigurationListener)}.
 */
public interface ConfigurationListener {
  /**
   * Called when configuration entries have changed.
   *
   * @param filter the selector of the entries that changed
   */
  void configurationChanged (String filter);
}
