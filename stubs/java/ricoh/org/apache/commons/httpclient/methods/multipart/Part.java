/*
 * Stand-in for the device maker's relocated copy of Apache Commons
 * HttpClient 3.x: holds a part of the real commons-httpclient 3.1.
 */
package ricoh.org.apache.commons.httpclient.methods.multipart;

/**
 * A part of a multipart request, holding the real part that is sent.
 */
public class Part {
  /**
   * A flag that the relocated library carries; false by default.
   */
  public static boolean d;

  /**
   * The real part that is sent.
   */
  protected org.apache.commons.httpclient.methods.multipart.Part part;

  /**
   * @param part the real part to send
   */
  protected Part (org.apache.commons.httpclient.methods.multipart.Part part) {
    this.part = part;
  }
}
