/*
 * Stand-in for the device's application framework, which can't be had
 * here: keeps the registered targets and their listeners, and delivers
 * the device's messages to them.
 */
package jp.co.ricoh.dsdk.osgi.service.comManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The device's communication manager.
 */
public class ComManager {
  private static final ComManager instance = new ComManager ();

  /** The listeners of each registered target. */
  private final Hashtable targets = new Hashtable ();

  /**
   * Get the shared instance.
   */
  public static ComManager getInstance () {
    return instance;
  }

  /**
   * Register a target to deliver messages to.
   *
   * @param target the target
   */
  public synchronized void registry (Object target) {
    if (!targets.containsKey (target))
      targets.put (target, new Vector ());
  }

  /**
   * Forget a target and its listeners.
   *
   * @param target the target
   */
  public synchronized void unregistry (Object target) {
    targets.remove (target);
  }

  /**
   * Add a listener to a registered target.
   *
   * @param target   the target
   * @param listener the listener
   */
  public synchronized void addListener (Object target,
      MessageListener listener) {
    Vector listeners = (Vector) targets.get (target);

    if (listeners != null)
      listeners.add (listener);
  }

  /**
   * Remove a listener from a target.
   *
   * @param target   the target
   * @param listener the listener
   */
  public synchronized void removeListener (Object target,
      MessageListener listener) {
    Vector listeners = (Vector) targets.get (target);

    if (listeners != null)
      listeners.remove (listener);
  }

  /**
   * Deliver a message to the listeners of every registered target.
   *
   * @param message the message
   */
  public void send (Object message) {
    Vector all = new Vector ();

    synchronized (this) {
      for (Enumeration e = targets.elements (); e.hasMoreElements ();)
        all.addAll ((Vector) e.nextElement ());
    }
    for (int index = 0; index < all.size (); index++)
      ((MessageListener) all.get (index)).onMessage (message);
  }
}
