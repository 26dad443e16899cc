package ricoh.rxop.rxconf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import jp.co.ricoh.dsdk.osgi.service.comManager.ComManager;
import jp.co.ricoh.dsdk.osgi.service.comManager.MessageListener;

import ricoh.org.apache.commons.httpclient.HttpClient;
import ricoh.org.apache.commons.httpclient.HttpException;
import ricoh.org.apache.commons.httpclient.UsernamePasswordCredentials;
import ricoh.org.apache.commons.httpclient.auth.AuthScope;
import ricoh.org.apache.commons.httpclient.methods.GetMethod;
import ricoh.org.apache.commons.httpclient.methods.PostMethod;
import ricoh.org.apache.commons.httpclient.methods.multipart.FilePart;
import ricoh.org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import ricoh.org.apache.commons.httpclient.methods.multipart.Part;
import ricoh.org.apache.commons.httpclient.methods.multipart.StringPart;

/**
 * A <code>Configurator</code> object allows applications to get and set
 * configuration parameters on a device through multi-part http posts.
 */
public class Configurator {
  /**
   * The version of this library
   */

public static final String VERSION = decodeString (decodeChars ("\u0054\u004a\r"));

  /** 
   * A table containing <code>Configurator</code> objects, hashed by the
   * names of the devices to access.
   */
  protected static Hashtable instances = new Hashtable();
  
  /**
   * Whether we managed to verify a connection to this device.
   */
  protected boolean verified = false;

  /**
   * Whether the configurator on the local host connects through https.
   * Default is false.
   */
  public static boolean sslLocalHost = false;

  /**
   * Whether our keystore is currently installed in the system properties.
   */
  protected static boolean keyStoreInstalled = false;

  /**
   * The keystore extracted from the jar file.
   */
  protected static File keyStoreFile = null;


  /**
   * A saved system property to restore the keystore setting of.
   */
  protected static String previousKeyStore = null;

  /**
   * A saved system property to restore the keystore password of.
   */
  protected static String previousKeyStorePassword = null;

  protected String machine = Configurator.strings[0];
  protected Vector listeners = new Vector();
  protected String session = null;
  protected String user = null;
  protected String password = null;
  protected String localId = null;
  protected Object localTarget = null;
  protected Object messageListener = null;
  protected boolean open = true;
  protected boolean secure = true;
  private static String apSettingsId;

  /**
   * Switches most methods to a reduced path that skips checks, registration
   * and key store handling. False by default.
   */
  public static boolean skipChecks;

  /** Strings used by this class, decoded at class initialization. */
  private static final String[] strings;

  /**
   * Get the table of existing {@linkplain Configurator} objects, hashed by
   * machine name.
   */
  public static Hashtable getObjects () {
    return instances;
  }

  /**
   * Retrieve the {@linkplain Configurator} object when running on the device.
   * A new one will be created if none was found.
   *
   * @param target  The object to register with the ComManager
   * @param id      The identifier sent to the device when registering
   */
  public static Configurator create (Object target, String id)
      throws IOException {
    Configurator result;
    boolean skip = skipChecks;

    result = (Configurator) instances.get (Configurator.strings[0]);
    if (!skip) {
      if (result != null)
        return result;
      result = new Configurator (target, id);
    }
    return result;
  }

  /**
   * Retrieve a {@linkplain Configurator} object when running on an external
   * host. A new Configurator object is always created.
   *
   * @param machine The machine name of a the device to configure
   * @param session The session identifier to send with each request
   */
  public static Configurator create (String machine, String session)
      throws IOException {
    return new Configurator (machine, session);
  }

  /**
   * Retrieve a {@linkplain Configurator} object when running on an external
   * host. A new Configurator object is always created.
   *
   * @param machine  The machine name of a the device to configure
   * @param user     The user name to use for the REST calls
   * @param password The password to use for the REST calls
   */
  public static Configurator create (String machine, String user,
       String password)
      throws IOException {
    return new Configurator (machine, user, password);
  }

  protected Configurator (Object target, String id)
      throws IOException {
    boolean skip = skipChecks;

    localTarget = target;
    localId = id;
    if (!skip) {
      if (instances.containsKey (Configurator.strings[0]))
        throw new IOException (Configurator.strings[24]);
      secure = sslLocalHost;
      registerListener ();
    }
    instances.put (Configurator.strings[0], this);
    if (skip)
      Part.d = !Part.d;
  }

  protected Configurator (String machine, String session)
      throws IOException {
    this.machine = machine;
    this.session = session;
    instances.put (machine, this);
  }

  protected Configurator (String machine, String user, String password)
      throws IOException {
    boolean skip = skipChecks;

    this.machine = machine;
    this.user = user;
    this.password = password;
    if (!skip) {
      if (!probe ())
	init ();
      instances.put (machine, this);
    }
    if (Part.d)
      skipChecks = !skip;
  }

  /**
   * Close the configurator when the garbage collector destroys it
   */
  protected void finalize ()
      throws HttpException, Throwable {
    try {
      if (!skipChecks)
	if (open)
	  close ();
    }
    finally {
      super.finalize ();
    }
  }

  /**
   * Called when the device could not be verified; does nothing here.
   */
  protected void init ()
      throws IOException {
  }

  /**
   * Release this configurator, and delete the keystore once no configurator
   * is left.
   */
  public void close ()
      throws HttpException {
    boolean skip = skipChecks;

    if (!skip) {
      if (localTarget != null)
        unregisterListener ();
      open = false;
      instances.remove (machine);
    }
    if (!skip && (instances.size () == 0))
      try {
	deleteKeyStore ();
      }
      catch (IOException e) {
        throw new HttpException (e.getMessage ());
      }
  }

  /**
   * Get the name or IP address of the device to configure.
   */
  public String getMachine () {
    return machine;
  }

  /**
   * Get the session identifier, if any
   */
  public String getSession () {
    return session;
  }

  /**
   * Tests if the {@linkplain Configurator} has been created on the same
   * platform it runs.
   */
  public boolean isLocal () {
    return (localTarget != null);
  }

  /**
   * Retrieves the http base
   */
  public String getUrl () {
    if (!secure)
      return Configurator.strings[8] + machine + Configurator.strings[9];
    return Configurator.strings[6] + machine + Configurator.strings[7];
  }

  /**
   * Add a listener object to receive notification of configuration changes.
   *
   * @param listener the object to be notified
   */
  public void add (ConfigurationListener listener) {
    if (!skipChecks && (localTarget == null))
      throw new Error (Configurator.strings[15]);
    listeners.add (listener);

    try {
      Part[] parts = { };

      post (Configurator.strings[16], parts);
    }
    catch (HttpException e) {
      e.printStackTrace ();
    }
  }

  /**
   * Remove all occurrences of a listener object
   *
   * @param listener the object to stop notifying
   */
  public void remove (ConfigurationListener listener) {
    if (!skipChecks && (localTarget == null))
      throw new Error (Configurator.strings[23]);
    listeners.remove (listener);
  }

  /**
   * Retrieve a set of configuration entries
   *
   * @param  filter  The selector of the entries to retrieve
   */
  public Hashtable getConfiguration (String filter)
      throws IOException {
    Part[] parts = {
      new StringPart (Configurator.strings[3], filter),
    };
    parts = withSession (parts);

    PostMethod response = post (Configurator.strings[2], parts);
    InputStream stream = response.getResponseBodyAsStream ();
    Properties result;

    result = new Properties ();
    result.load (stream);
    response.releaseConnection ();
    return result;
  }

  /**
   * Retrieve a set of AP preferences
   */
  public Hashtable getAPSettings ()
      throws IOException {
    Part[] parts = {
      new StringPart (Configurator.strings[3], apSettingsId),
    };
    parts = withSession (parts);

    PostMethod response = post (Configurator.strings[2], parts);
    InputStream stream = response.getResponseBodyAsStream ();
    Properties result;

    result = new Properties ();
    result.load (stream);
    response.releaseConnection ();
    return result;
  }


  /**
   * Set a set of configuration entries
   *
   * @param  filter  The selector of the entries to set
   * @param  entries A set of configuration parameters to send to the device.
   *                 The properties list should not be <code>null</code>
   */
  public void setConfiguration (String filter, Properties entries)
      throws IOException {
    saveProperties (filter, entries, false);
  }

  /**
   * Set all AP preferences
   */
  public void setAPSettings (Properties entries)
      throws IOException {
    saveProperties (apSettingsId, entries, false);
  }

  /**
   * Merge a set of configuration entries.
   *
   * @param  filter  The selector of the entries to merge
   * @param  entries A set of configuration parameters to send to the device.
   * 		     The properties list should not be <code>null</code>
   */
  public void mergeConfiguration (String filter, Properties entries)
      throws IOException {
    saveProperties (filter, entries, true);
  }

  private void saveProperties (String filter, Properties entries,
      boolean merge)
      throws IOException {
    File file = File.createTempFile (Configurator.strings[1],
      Configurator.strings[5]);
    FileOutputStream stream = new FileOutputStream (file);

    entries.store (stream, null);
    stream.close ();
    Part[] parts = {
      new StringPart (Configurator.strings[3], filter),
      new StringPart (Configurator.strings[4], String.valueOf (merge)),
      new FilePart (Configurator.strings[1], file),
    };
    parts = withSession (parts);

    try {
      post (Configurator.strings[2], parts);
    }
    finally {
      file.delete ();
    }
  }

  /**
   * Read a file from the device and store it to a local stream
   *
   * @param  filter The selector sent to the device
   * @param  path   The path of the file on the device
   * @param  output Where the retrieved file should be stored
   */
  public void readFile (String filter, String path, FileOutputStream output)
      throws IOException {
    boolean skip = skipChecks;
    Part[] parts = {
      new StringPart (Configurator.strings[3], filter),
      new StringPart (Configurator.strings[10], path),
    };
    parts = withSession (parts);

    PostMethod response = post (Configurator.strings[10], parts);
    InputStream stream = response.getResponseBodyAsStream ();
    byte[] buffer = new byte[8 * 1024];
    int length;

    try {
      for (length = stream.read (buffer); length >= 0; length = stream.read
          (buffer)) {
        if (skip)
          return;
        if (length > 0)
          output.write (buffer, 0, length);
      }
    }
    finally {
      stream.close ();
      output.close ();
    }
  }
  
  /**
   * Write a local file to the device.
   *
   * @param  filter The selector sent to the device
   * @param  path   The remote file path
   * @param  input  The local file to send
   */
  public void writeFile (String filter, String path, File input)
      throws IOException {
    Part[] parts = {
      new StringPart (Configurator.strings[3], filter),
      new FilePart (Configurator.strings[10], path, input),
    };
    parts = withSession (parts);

    post (Configurator.strings[10], parts);
  }

  /**
   * Print a message to standard error.
   */
  public static void main (String[] arguments) {
    System.err.println (Configurator.strings[14]);
  }

  /**
   * Register the local target and a message listener with the ComManager,
   * then announce the registration to the device.
   */
  protected void registerListener ()
      throws HttpException {
    ComManager manager;

    if (localTarget == null)
      throw new Error (Configurator.strings[18]);
    manager = ComManager.getInstance ();
    if (!skipChecks) {
      if (manager != null) {
        manager.registry (localTarget);
        messageListener = new ConfigListener (this);
        manager.addListener (localTarget, (MessageListener) messageListener);
      }
    }
    else
      manager.addListener (localTarget, (MessageListener) messageListener);
    Part[] parts = {
      new StringPart (Configurator.strings[3], localId),
    };

    post (Configurator.strings[17], parts);
  }

  /**
   * Reciprocal to {@link #registerListener()}: tell the device, then remove
   * the message listener and the local target from the ComManager.
   */
  protected void unregisterListener ()
      throws HttpException {
    ComManager manager;

    if (localTarget == null)
      throw new Error (Configurator.strings[25]);
    Part[] parts = {
      new StringPart (Configurator.strings[3], localId),
    };
    parts = withSession (parts);

    post (Configurator.strings[26], parts);
    manager = ComManager.getInstance ();
    if (!skipChecks) {
      if (manager == null)
        return;
      manager.removeListener (localTarget, (MessageListener) messageListener);
    }
    manager.unregistry (localTarget);
  }

  /**
   * Internal method to build a multi-part http post request, proceed with
   * authentication if necessary, and execute the request.
   *
   * @param  service   The service to invoke
   * @param  parts     The request parameters
   */
  protected PostMethod post (String service, Part[] parts)
      throws HttpException {
    boolean skip = skipChecks;

    try {
      if (secure)
	installKeyStore ();
    }
    catch (IOException e) {
      throw new HttpException (e.getMessage ());
    }
    String url = getUrl () + Configurator.strings[30] + service;
    PostMethod result = new PostMethod (url);
    HttpClient client = new HttpClient ();
    int status;

    if ((user != null) && (skip || (password != null))) {
      client.getParams ().setAuthenticationPreemptive (true);
      int port = skip ? (secure ? 1 : 0) : (secure ? 51443 : 8080);
      UsernamePasswordCredentials defaultcreds = new UsernamePasswordCredentials (user, password);
      client.getState ().setCredentials (new AuthScope (machine, port,
          AuthScope.ANY_REALM), defaultcreds);
    }
    result.setRequestEntity (new MultipartRequestEntity (parts,
        result.getParams ()));
    boolean uninstall = secure;
    try {
      status = client.executeMethod (result);
      // with the flag set, the status decides whether to restore the keystore
      if (skip)
        uninstall = (status != 0);
      else if (status != 200)
	throw new HttpException (Configurator.strings[29] + status);
    }
    catch (IOException e) {
      throw new HttpException (Configurator.strings[27] + service + Configurator.strings[28]
            + e.getMessage (), e);
    }
    finally {
      try {
        if (uninstall)
          uninstallKeyStore ();
      }
      catch (IOException e) {
        throw new HttpException (e.getMessage ());
      }
    }
    return result;
  }

  /**
   * Internal method to establish whether the device can be accessed with
   * the methods we provide.
   */
  protected boolean probe () {
    boolean skip = skipChecks;
    int status;

    if (!skip && !verified) {
      try {
	if (secure)
	  installKeyStore ();
      }
      catch (IOException e) {
      }
      String url = getUrl ();
      GetMethod result = new GetMethod (url);
      HttpClient client = new HttpClient ();

      if ((user != null) && (password != null)) {
	client.getParams ().setAuthenticationPreemptive (true);
	int port = secure ? 51443 : 8080;
	UsernamePasswordCredentials defaultcreds = new UsernamePasswordCredentials (user,
	  password);
	client.getState ().setCredentials (new AuthScope (machine, port,
	    AuthScope.ANY_REALM), defaultcreds);
      }
      try {
	status = client.executeMethod (result);
	if (status == 200)
	  verified = true;
      }
      catch (IOException e) {
      }
      finally {
	try {
	  if (secure)
	    uninstallKeyStore ();
	}
	catch (IOException e) {
	}
      }
    }
    return verified;
  }

  /**
   * Append the session identifier, if any, to a list of request parts
   *
   * @param  parts Array of http request parts
   */
  protected Part[] withSession (Part[] parts) {
    Part[] result;
    int index;
    boolean skip = skipChecks;

    if (!skip) {
      if (session == null)
        return parts;
      result = new Part [parts.length + 1];
    }
    else
      result = parts;
    for (index = 0; index < parts.length; index++) {
      result[index] = parts[index];
      if (skip)
        return result;
    }
    result[parts.length] = new StringPart (Configurator.strings[31],
        session);
    return result;
  }

  /**
   * Look at a resource and return a InputStream.
   */
  protected static InputStream openResource ()
      throws IOException {
    InputStream result = null;

    try {
      result = Class
        .forName (Configurator.strings[22])
        .getResourceAsStream (
            Configurator.strings[21]);
    }
    catch (ClassNotFoundException e) {
      throw new IOException (Configurator.strings[20]);
    }
    return result;
  }

  /**
   * Extract a trusted keystore from the jar file to a local file with a
   * unique name.
   *
   * @return A file object for the extracted keystore
   */
  protected static File extractKeyStore ()
      throws IOException {
    boolean skip = skipChecks;
    InputStream input = openResource ();
    File result = File.createTempFile (Configurator.strings[19],
      Configurator.strings[5]);
    FileOutputStream output = new FileOutputStream (result);
    byte[] buffer = new byte[8 * 1024];
    int length;

    for (length = input.read (buffer); length >= 0; length = input.read
        (buffer)) {
      if (skip)
	return result;
      if (length > 0)
	output.write (buffer, 0, length);
    }
    input.close ();
    output.close ();
    return result;
  }

  /**
   * Install the local keystore for this Java virtual machine.
   */
  public static void installKeyStore ()
      throws IOException {
    boolean skip = skipChecks;

    if (!skip) {
      if (keyStoreFile == null)
        keyStoreFile = extractKeyStore ();
      if (!keyStoreInstalled) {
        previousKeyStore = System.getProperty (Configurator.strings[13]);
        previousKeyStorePassword = System.getProperty
          (Configurator.strings[11]);
        System.setProperty (Configurator.strings[13], keyStoreFile
            .getAbsolutePath ());
        System.setProperty (Configurator.strings[11], Configurator.strings[12]);
        keyStoreInstalled = true;
      }
    }
  }

  /**
   * Restore earlier system properties for this Java virtual machine.
   */
  public static void uninstallKeyStore ()
      throws IOException {
    boolean skip = skipChecks;

    if (keyStoreInstalled && (keyStoreFile != null)) {
      if (skip)
        previousKeyStore = null;
      else if (previousKeyStore != null) {
	System.setProperty (Configurator.strings[13], previousKeyStore);
	previousKeyStore = null;
      }
      else {
	System.getProperties ().remove (Configurator.strings[13]);
	previousKeyStore = null;
      }
      if (skip)
        previousKeyStorePassword = null;
      else if (previousKeyStorePassword != null) {
	System.setProperty (Configurator.strings[11],
	    previousKeyStorePassword);
	previousKeyStorePassword = null;
      }
      else {
	System.getProperties ().remove (Configurator.strings[11]);
	previousKeyStorePassword = null;
      }
      keyStoreInstalled = false;
    }
  }

  /**
   * Uninstall the local keystore for this Java virtual machine and delete
   * the extracted file.
   */
  public static void deleteKeyStore ()
      throws IOException {
    uninstallKeyStore ();
    if (skipChecks || (keyStoreFile != null)) {
      keyStoreFile.delete ();
      keyStoreFile = null;
    }
  }

  static {
    strings = new String []
    { decodeString (decodeChars ("\u0009\u000b\u005e\u0006\\\r\u000b\u004e\u0013")),
      decodeString (decodeChars ("\u0015\u0016\u0052\u0017\u0055\u0017\u0010\u0054\u0002\u0043")),
      decodeString (decodeChars ("\u0006\u000b\u0053\u0001\u0059\u0002\u0011\u004f\u0006\u0044\u000c\u000b\u0053")),
      decodeString (decodeChars ("\u0003\r\u0051\u0013\u0055\u0017")),
      decodeString (decodeChars ("\u0008\u0001\u004f\u0000\u0055")),
      decodeString (decodeChars ("\u004b\u0010\u0050\u0017")),
      decodeString (decodeChars ("\r\u0010\u0049\u0017\u0043\u005f\u004b\u0012")),
      decodeString (decodeChars ("\u005f\u0051\u000c\u0053\u0004\u0056\u004b\u005e\u0008\u005e\u0003\r\u005a")),
      decodeString (decodeChars ("\r\u0010\u0049\u0017\n\u004a\u004b")),
      decodeString (decodeChars ("\u005f\\\r\u005f\u0000\u004a\u0007\u0052\u0009\u0056\u000c\u0003")),
      decodeString (decodeChars ("\u0003\r\u0051\u0002")),
      decodeString (decodeChars ("\u000f\u0005\u004b\u0006\u0048\u004b\n\u0058\u0013\u001e\u0016\u0017\u0051\u0049\u0044\u0017\u0011\u004e\u0013\u0063\u0011\u000b\u004f\u0002\u0060\u0004\u0017\u004e\u0010\u005f\u0017\u0000")),
      decodeString (decodeChars ("\u0006\u000b\u0053\u0001\u0059\u0002\u0011\u004f\u0006\u0044\n\u0016")),
      decodeString (decodeChars ("\u000f\u0005\u004b\u0006\u0048\u004b\n\u0058\u0013\u001e\u0016\u0017\u0051\u0049\u0044\u0017\u0011\u004e\u0013\u0063\u0011\u000b\u004f\u0002")),
      decodeString (decodeChars ("\u0031\u000c\u0054\u0014\u0010\u000c\u0017\u001d\u0006\u0010\u0009\r\u005f\u0015\u0051\u0017\u001d\u0011\u0047\u005e\n\u0010\u001d\u0006\u0010\u0015\u0016\u0052\u0000\u0042\u0004\u0009")),
      decodeString (decodeChars ("\u0029\r\u004e\u0013\u0055\u000b\u0001\u004f\u0014\u0010\u0004\u0016\u0058\u0047\u005f\u000b\u0008\u0044\u0047\u0051\u0001\u0000\u0058\u0003\u0010\n\n\u001d\u0013\u0058\u0000\u0044\u0059\u0002\u0046\u000c\u0007\u0058")),
      decodeString (decodeChars ("\u0009\r\u004e\u0013\u0055\u000b")),
      decodeString (decodeChars ("\u0017\u0001\u005a\u000e\u0043\u0011\u0001\u004f")),
      decodeString (decodeChars ("\u002b\u000b\u001d\u0013\u0051\u0017\u0003\u0058\u0013\u0010\u0011\u000b\u001d\u0015\u0055\u0002\r\u004e\u0013\u0055\u0017")),
      decodeString (decodeChars ("\u000e\u0001\u0044\u0014\u0044\n\u0016\u0058")),
      decodeString (decodeChars ("\u0026\u0005\u0053\u0009\u005f\u0011\u0044\u0051\u0008\u0051\u0001\u0044\u0049\u000f\u0055\u0045\u000f\u0058\u001e\u0043\u0011\u000b\u004f\u0002")),
      decodeString (decodeChars ("\u0011\u0016\u0048\u0014\u0044\u0016\u0010\u0052\u0015\u0055\u004b\u0014\u000c\u0055")),
      decodeString (decodeChars ("\u0017\r\u005e\u0008\u0058\u004b\u0016\u0045\u0008\u0040\u004b\u0016\u0045\u0004\u005f\u000b\u0002\u0013\u0024\u005f\u000b\u0002\u0054\u0000\u0045\u0017\u0005\u0049\u0008\u0042")),
      decodeString (decodeChars ("\u0029\r\u004e\u0013\u0055\u000b\u0001\u004f\u0014\u0010\u0004\u0016\u0058\u0047\u005f\u000b\u0008\u0044\u0047\u0042\u0000\u0009\u0052\u0011\u0055\u0001\u0044\u0052\u0009\u0010\u0011\u000c\u0058\u0047\u0054\u0000\u0012\u0054\u0004\u0055")),
      decodeString (decodeChars ("\u0024\u0008\u004f\u0002\u0051\u0001\u001d\u001d\u0015\u0055\u0002\r\u004e\u0013\u0055\u0017\u0001\u0059\u0047\u005f\u000b\u0044\u0049\u000f\u0059\u0016\u0044\u0059\u0002\u0046\u000c\u0007\u0058")),
      decodeString (decodeChars ("\u002b\u000b\u001d\u0013\u0051\u0017\u0003\u0058\u0013\u0010\u0011\u000b\u001d\u0012\u005e\u0017\u0001\u005a\u000e\u0043\u0011\u0001\u004f")),
      decodeString (decodeChars ("\u0010\n\u004f\u0002\u0057\u000c\u0017\u0049\u0002\u0042")),
      decodeString (decodeChars ("\u0026\u000b\u0048\u000b\u0054\u0045\n\u0052\u0013\u0010\u000c\n\u004b\u0008\u005b\u0000\u0044")),
      decodeString (decodeChars ("\u005f\u0044")),
      decodeString (decodeChars ("\u0030\n\u0058\u001f\u0040\u0000\u0007\u0049\u0002\u0054\u0045\u0017\u0049\u0006\u0044\u0010\u0017\u001d")),
      decodeString (decodeChars ("\u007a")),
      decodeString (decodeChars ("\u0016\u0001\u004e\u0014\u0059\n\n")),
    };
    apSettingsId = decodeString (decodeChars ("\u0004\u0014"));
  }

  /**
   * First step of the string decoding: single characters are flipped.
   */
  private static char [] decodeChars(String s) {
  char[] result = s.toCharArray();
  if (result.length == 1)
    result[0] ^= 0x30;
  return result;
  }

  /**
   * Second step of the string decoding: every character is flipped with a
   * key that repeats every five positions.
   */
  private static String decodeString(char [] codes) {
  for (int i = 0; i < codes.length; i ++) {
    int key;

    switch (i % 5) {
      case 0:
        key = 101;
        break;
      case 1:
        key = 100;
        break;
      case 2:
        key = 61;
        break;
      case 3:
        key = 103;
        break;
      default:
        key = 48;
        break;
    }
    codes[i] ^= key;
  }
  return new String (codes).intern ();
  }
}
