/*
 * Stand-in for the device maker's relocated copy of Apache Commons
 * HttpClient 3.x: hands on to the real commons-httpclient 3.1.
 */
package ricoh.org.apache.commons.httpclient.methods.multipart;

/**
 * A part that carries a string value.
 */
public class StringPart extends Part {
  /**
   * @param name  the name of the part
   * @param value the value of the part
   */
  public StringPart (String name, String value) {
    super (new org.apache.commons.httpclient.methods.multipart.StringPart (
        name, value));
  }
}
