/*
 * Stand-in for the device maker's relocated copy of Apache Commons
 * HttpClient 3.x: hands on to the real commons-httpclient 3.1.
 */
package ricoh.org.apache.commons.httpclient;

/**
 * The real HTTP exception under the relocated name.
 */
public class HttpException extends org.apache.commons.httpclient.HttpException {
  /**
   * @param message the detail message
   */
  public HttpException (String message) {
    super (message);
  }

  /**
   * @param message the detail message
   * @param cause   the exception that caused this one
   */
  public HttpException (String message, Throwable cause) {
    super (message, cause);
  }
}
