package ricoh.rxop.rxconf;

import jp.co.ricoh.dsdk.osgi.service.comManager.MessageListener;

/**
 * The message listener a {@linkplain Configurator} on the device registers
 * with the ComManager: it tells the configurator's listeners of each
 * configuration change the device announces.
 */
class ConfigListener implements MessageListener {
  private final Configurator configurator;

  /**
   * @param configurator the configurator whose listeners are told
   */
  ConfigListener (Configurator configurator) {
    this.configurator = configurator;
  }

  /**
   * Tell each listener that the filter in the message changed.
   *
   * @param message the filter of the changed entries
   */
  public void onMessage (Object message) {
    Object[] listeners = configurator.listeners.toArray ();

    for (int index = 0; index < listeners.length; index++)
      ((ConfigurationListener) listeners[index]).configurationChanged (
          String.valueOf (message));
  }
}
