/*
 * Stand-in for the device maker's relocated copy of Apache Commons
 * HttpClient 3.x: hands on to the real commons-httpclient 3.1.
 */
package ricoh.org.apache.commons.httpclient.methods;

/**
 * The real GET method under the relocated name.
 */
public class GetMethod extends org.apache.commons.httpclient.methods.GetMethod {
  /**
   * @param uri the URI to get
   */
  public GetMethod (String uri) {
    super (uri);
  }
}
