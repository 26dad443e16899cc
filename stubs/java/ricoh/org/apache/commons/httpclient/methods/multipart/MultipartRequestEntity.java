/*
 * Stand-in for the device maker's relocated copy of Apache Commons
 * HttpClient 3.x: hands on to the real commons-httpclient 3.1.
 */
package ricoh.org.apache.commons.httpclient.methods.multipart;

import org.apache.commons.httpclient.params.HttpMethodParams;

/**
 * The real multipart request entity, made of the real parts.
 */
public class MultipartRequestEntity
    extends org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity {
  /**
   * @param parts  the parts to send
   * @param params the parameters of the method that sends them
   */
  public MultipartRequestEntity (Part[] parts, HttpMethodParams params) {
    super (real (parts), params);
  }

  private static org.apache.commons.httpclient.methods.multipart.Part[] real (
      Part[] parts) {
    org.apache.commons.httpclient.methods.multipart.Part[] result =
      new org.apache.commons.httpclient.methods.multipart.Part [parts.length];

    for (int index = 0; index < parts.length; index++)
      result[index] = parts[index].part;
    return result;
  }
}
