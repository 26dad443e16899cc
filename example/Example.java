/*
 * Example: starts the device stand-in on a temporary folder, then uses the
 * library as an application would and prints what comes back.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Properties;

import device.Device;

import ricoh.rxop.rxconf.ConfigurationListener;
import ricoh.rxop.rxconf.Configurator;

/**
 * Sets, merges and reads entries, AP settings and a file on the device.
 */
public class Example {
  /**
   * Run the example.
   */
  public static void main (String[] arguments)
      throws Exception {
    Device device = new Device (Files.createTempDirectory ("device").toFile (),
        "admin", "secret", "S1");
    Properties entries = new Properties ();
    Properties more = new Properties ();
    Properties ap = new Properties ();

    device.start ();
    try {
      // on an external host, with a user and password
      Configurator configurator = Configurator.create ("localhost", "admin",
          "secret");

      entries.setProperty ("volume", "3");
      configurator.setConfiguration ("sound", entries);
      more.setProperty ("tone", "on");
      configurator.mergeConfiguration ("sound", more);
      System.out.println ("entries: " + configurator.getConfiguration ("sound"));
      ap.setProperty ("ssid", "office");
      configurator.setAPSettings (ap);
      System.out.println ("AP settings: " + configurator.getAPSettings ());
      File local = File.createTempFile ("example", ".txt");
      File copy = File.createTempFile ("example", ".txt");
      Files.write (local.toPath (), "Hello, device".getBytes ("UTF-8"));
      configurator.writeFile ("files", "notes/hello.txt", local);
      configurator.readFile ("files", "notes/hello.txt",
          new FileOutputStream (copy));
      System.out.println ("file: "
          + new String (Files.readAllBytes (copy.toPath ()), "UTF-8"));
      configurator.close ();

      // on an external host, with a session id
      configurator = Configurator.create ("localhost", "S1");
      System.out.println ("entries with a session: "
          + configurator.getConfiguration ("sound"));
      configurator.close ();

      // on the device
      configurator = Configurator.create (new Object (), "example");
      configurator.add (new ConfigurationListener () {
        public void configurationChanged (String filter) {
          System.out.println ("notified: " + filter + " changed");
        }
      });
      configurator.setConfiguration ("display", entries);
      configurator.close ();
    }
    finally {
      device.stop ();
    }
  }
}
