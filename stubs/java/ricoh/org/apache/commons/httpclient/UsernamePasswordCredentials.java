/*
 * Stand-in for the device maker's relocated copy of Apache Commons
 * HttpClient 3.x: hands on to the real commons-httpclient 3.1.
 */
package ricoh.org.apache.commons.httpclient;

/**
 * The real user name and password credentials under the relocated name.
 */
public class UsernamePasswordCredentials
    extends org.apache.commons.httpclient.UsernamePasswordCredentials {
  /**
   * @param user     the user name
   * @param password the password
   */
  public UsernamePasswordCredentials (String user, String password) {
    super (user, password);
  }
}
