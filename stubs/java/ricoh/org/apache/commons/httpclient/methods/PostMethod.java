/*
 * Stand-in for the device maker's relocated copy of Apache Commons
 * HttpClient 3.x: hands on to the real commons-httpclient 3.1.
 */
package ricoh.org.apache.commons.httpclient.methods;

/**
 * The real POST method under the relocated name.
 */
public class PostMethod extends org.apache.commons.httpclient.methods.PostMethod {
  /**
   * @param uri the URI to post to
   */
  public PostMethod (String uri) {
    super (uri);
  }
}
