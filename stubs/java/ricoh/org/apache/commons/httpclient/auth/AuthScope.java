/*
 * Stand-in for the device maker's relocated copy of Apache Commons
 * HttpClient 3.x: hands on to the real commons-httpclient 3.1.
 */
package ricoh.org.apache.commons.httpclient.auth;

/**
 * The real authentication scope under the relocated name.
 */
public class AuthScope extends org.apache.commons.httpclient.auth.AuthScope {
  /**
   * @param host  the host the credentials are for
   * @param port  the port the credentials are for
   * @param realm the realm the credentials are for
   */
  public AuthScope (String host, int port, String realm) {
    super (host, port, realm);
  }
}
