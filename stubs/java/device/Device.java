/*
 * Stand-in for the device, which can't be had here: its configuration
 * service under /config, over HTTP on localhost:8080 and HTTPS on
 * localhost:51443, with the key pair in stubs/resources/device.p12.
 */
package device;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Base64;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import jp.co.ricoh.dsdk.osgi.service.comManager.ComManager;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.RequestContext;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;

/**
 * A device that keeps configuration entries by filter and files under a
 * root folder, and serves them to a Configurator.
 */
public class Device implements HttpHandler {
  private static final char[] KEY_PASSWORD = "device".toCharArray ();

  private final File root;
  private final String user;
  private final String password;
  private final String session;
  /** The entries kept for each filter. */
  private final Hashtable configurations = new Hashtable ();
  private HttpServer http;
  private HttpsServer https;

  /**
   * @param root     the folder that files are read from and written to
   * @param user     the user that requests must give, if they give one
   * @param password the password that goes with the user
   * @param session  the session id that requests must give, if they give one
   */
  public Device (File root, String user, String password, String session) {
    this.root = root;
    this.user = user;
    this.password = password;
    this.session = session;
  }

  /**
   * Start serving.
   */
  public void start ()
      throws IOException, GeneralSecurityException {
    KeyStore keys = KeyStore.getInstance ("PKCS12");
    keys.load (Device.class.getResourceAsStream ("/device.p12"), KEY_PASSWORD);
    KeyManagerFactory factory = KeyManagerFactory.getInstance (
        KeyManagerFactory.getDefaultAlgorithm ());
    factory.init (keys, KEY_PASSWORD);
    SSLContext context = SSLContext.getInstance ("TLS");
    context.init (factory.getKeyManagers (), null, null);

    https = HttpsServer.create (new InetSocketAddress ("localhost", 51443), 0);
    https.setHttpsConfigurator (new HttpsConfigurator (context));
    https.createContext ("/config", this);
    http = HttpServer.create (new InetSocketAddress ("localhost", 8080), 0);
    http.createContext ("/config", this);
    https.start ();
    http.start ();
  }

  /**
   * Stop serving.
   */
  public void stop () {
    http.stop (0);
    https.stop (0);
  }

  /**
   * Answer one request.
   */
  public void handle (HttpExchange exchange)
      throws IOException {
    Hashtable fields = parse (exchange);
    String service = exchange.getRequestURI ().getPath ().substring (
        "/config".length ()).replaceFirst ("^/", "");
    String authorization = exchange.getRequestHeaders ().getFirst (
        "Authorization");
    String credentials = Base64.getEncoder ().encodeToString ((user + ":"
        + password).getBytes ("UTF-8"));
    FileItem given = (FileItem) fields.get ("session");
    FileItem filter = (FileItem) fields.get ("filter");
    FileItem properties = (FileItem) fields.get ("properties");
    FileItem file = (FileItem) fields.get ("file");
    byte[] body = { };
    int status = 200;

    if ((authorization != null)
        && !authorization.equals ("Basic " + credentials)
        || (given != null) && !given.getString ().equals (session))
      status = 401;
    else if (service.equals ("configuration")) {
      Properties entries = (Properties) configurations.get (
          filter.getString ());

      if (properties == null) {
        ByteArrayOutputStream output = new ByteArrayOutputStream ();

        (entries == null ? new Properties () : entries).store (output,
            null);
        body = output.toByteArray ();
      }
      else {
        FileItem merge = (FileItem) fields.get ("merge");

        if ((entries == null) || !merge.getString ().equals ("true"))
          entries = new Properties ();
        entries.load (properties.getInputStream ());
        configurations.put (filter.getString (), entries);
        ComManager.getInstance ().send (filter.getString ());
      }
    }
    else if (service.equals ("file")) {
      File path = new File (root, file.isFormField () ? file.getString ()
          : file.getName ());

      if (!file.isFormField ()) {
        path.getParentFile ().mkdirs ();
        Files.copy (file.getInputStream (), path.toPath (),
            StandardCopyOption.REPLACE_EXISTING);
      }
      else if (path.isFile ())
        body = Files.readAllBytes (path.toPath ());
      else
        status = 404;
    }
    else if (!service.equals ("") && !service.equals ("register")
        && !service.equals ("unregister") && !service.equals ("listen"))
      status = 404;
    exchange.sendResponseHeaders (status, 0);
    OutputStream output = exchange.getResponseBody ();
    output.write (body);
    output.close ();
  }

  /**
   * Read the parts of a multipart request, by name.
   */
  private static Hashtable parse (final HttpExchange exchange)
      throws IOException {
    Hashtable result = new Hashtable ();
    final String type = exchange.getRequestHeaders ().getFirst (
        "Content-Type");

    if (type == null)
      return result;
    try {
      Map items = new FileUpload (new DiskFileItemFactory ())
        .parseParameterMap (new RequestContext () {
          public String getCharacterEncoding () {
            return null;
          }

          public String getContentType () {
            return type;
          }

          public int getContentLength () {
            return -1;
          }

          public InputStream getInputStream () {
            return exchange.getRequestBody ();
          }
        });

      for (Iterator names = items.keySet ().iterator (); names.hasNext ();) {
        Object name = names.next ();

        result.put (name, ((List) items.get (name)).get (0));
      }
    }
    catch (FileUploadException e) {
      throw new IOException (e);
    }
    return result;
  }
}
