package ricoh.rxop.rxconf;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import device.Device;

import ricoh.org.apache.commons.httpclient.HttpException;

/**
 * Uses the library as an application does, against the device stand-in.
 */
public class ConfiguratorTest {
  /**
   * Shared by every test, so entries a test sets stay on the device for later tests, and each test
   * sets what it reads.
   */
  private static Device device;
  private static File root;

  @BeforeClass
  public static void startDevice ()
      throws Exception {
    root = Files.createTempDirectory ("device").toFile ();
    // These must match what the tests send: "wrong" as password or "S2" as session gives 401.
    device = new Device (root, "admin", "secret", "S1");
    device.start ();
  }

  @AfterClass
  public static void stopDevice () {
    device.stop ();
  }

  @After
  public void closeAll ()
      throws Exception {
    // The values are copied first because close removes the configurator from getObjects, as
    // listenersOnTheDevice checks, so the loop walks a copy rather than the collection close
    // changes.
    for (Object configurator : new Vector (Configurator.getObjects ().values ()))
      ((Configurator) configurator).close ();
  }

  /**
   * Properties equality is Hashtable equality, so assertEquals compares key and value pairs
   * regardless of order.
   */
  private static Properties entries (String key, String value) {
    Properties result = new Properties ();

    result.setProperty (key, value);
    return result;
  }

  @Test
  public void setMergeAndSetAgainOnAnExternalHost ()
      throws Exception {
    Configurator configurator = Configurator.create ("localhost", "admin",
        "secret");

    configurator.setConfiguration ("sound", entries ("volume", "3"));
    assertEquals (entries ("volume", "3"), configurator.getConfiguration ("sound"));
    // A merge keeps volume=3 and adds tone=on, while the set that follows keeps only mute=yes.
    configurator.mergeConfiguration ("sound", entries ("tone", "on"));
    Properties both = entries ("volume", "3");
    both.setProperty ("tone", "on");
    assertEquals (both, configurator.getConfiguration ("sound"));
    configurator.setConfiguration ("sound", entries ("mute", "yes"));
    assertEquals (entries ("mute", "yes"), configurator.getConfiguration ("sound"));
  }

  @Test
  public void apSettings ()
      throws Exception {
    Configurator configurator = Configurator.create ("localhost", "admin",
        "secret");

    configurator.setAPSettings (entries ("ssid", "office"));
    assertEquals (entries ("ssid", "office"), configurator.getAPSettings ());
  }

  @Test
  public void writeAndReadFiles ()
      throws Exception {
    Configurator configurator = Configurator.create ("localhost", "admin",
        "secret");
    File local = File.createTempFile ("local", ".txt");
    File copy = File.createTempFile ("copy", ".txt");

    Files.write (local.toPath (), "Hello".getBytes ("UTF-8"));
    configurator.writeFile ("files", "notes/hello.txt", local);
    configurator.readFile ("files", "notes/hello.txt",
        new FileOutputStream (copy));
    assertEquals ("Hello", new String (Files.readAllBytes (copy.toPath ()),
        "UTF-8"));
    try {
      configurator.readFile ("files", "missing.txt", new FileOutputStream (copy));
      fail ();
    }
    catch (HttpException e) {
      assertTrue (e.getMessage (), e.getMessage ().contains ("404"));
    }
  }

  @Test
  public void credentials ()
      throws Exception {
    Configurator.create ("localhost", "admin", "secret").setConfiguration (
        "sound", entries ("volume", "3"));
    try {
      // The Authorization header does not match admin:secret, so the device answers 401.
      Configurator.create ("localhost", "admin", "wrong").getConfiguration (
          "sound");
      fail ();
    }
    catch (HttpException e) {
      assertTrue (e.getMessage (), e.getMessage ().contains ("401"));
    }
    // Entries are kept by filter on the device, not by client, so a session client reads what the
    // password client set.
    assertEquals (entries ("volume", "3"), Configurator.create ("localhost",
        "S1").getConfiguration ("sound"));
    try {
      Configurator.create ("localhost", "S2").getConfiguration ("sound");
      fail ();
    }
    catch (HttpException e) {
      assertTrue (e.getMessage (), e.getMessage ().contains ("401"));
    }
  }

  @Test
  public void listenersOnTheDevice ()
      throws Exception {
    final Vector told = new Vector ();
    ConfigurationListener listener = new ConfigurationListener () {
      public void configurationChanged (String filter) {
        told.add (filter);
      }
    };
    Configurator configurator = Configurator.create (new Object (), "test");

    // A second create with another object but the same name gives back the same instance.
    assertSame (configurator, Configurator.create (new Object (), "test"));
    assertTrue (configurator.isLocal ());
    configurator.add (listener);
    // The set reaches the ComManager, whose ConfigListener tells each added listener the filter,
    // so told holds one "display".
    configurator.setConfiguration ("display", entries ("contrast", "5"));
    assertEquals ("[display]", told.toString ());
    configurator.remove (listener);
    configurator.setConfiguration ("display", entries ("contrast", "6"));
    assertEquals ("[display]", told.toString ());
    configurator.close ();
    // After close, the configurator is no longer among the objects that closeAll would close.
    assertFalse (Configurator.getObjects ().contains (configurator));
    try {
      // Adding a listener to a configurator on an external host must throw; any Error passes.
      Configurator.create ("localhost", "S1").add (listener);
      fail ();
    }
    catch (Error e) {
    }
  }

  @Test
  public void keyStoreSettingIsRestored ()
      throws Exception {
    // A known value is set first so the test can see that the call leaves the property as it found
    // it.
    System.setProperty ("javax.net.ssl.trustStore", "before");
    try {
      Configurator.create ("localhost", "admin", "secret").getAPSettings ();
      assertEquals ("before", System.getProperty ("javax.net.ssl.trustStore"));
    }
    finally {
      // The property is cleared so later tests run with it unset.
      System.clearProperty ("javax.net.ssl.trustStore");
    }
  }
}
