/*
 * Stand-in for the device's application framework, which can't be had
 * here: what a ComManager listener receives.
 */
package jp.co.ricoh.dsdk.osgi.service.comManager;

/**
 * Receives the messages that the ComManager delivers to a target.
 */
public interface MessageListener {
  /**
   * Called for each message delivered to the target listened to.
   *
   * @param message the message
   */
  void onMessage (Object message);
}
