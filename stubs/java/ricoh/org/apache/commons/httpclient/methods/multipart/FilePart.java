/*
 * Stand-in for the device maker's relocated copy of Apache Commons
 * HttpClient 3.x: hands on to the real commons-httpclient 3.1.
 */
package ricoh.org.apache.commons.httpclient.methods.multipart;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * A part that carries the content of a file.
 */
public class FilePart extends Part {
  /**
   * @param name the name of the part
   * @param file the file to send, under its own name
   */
  public FilePart (String name, File file)
      throws FileNotFoundException {
    super (new org.apache.commons.httpclient.methods.multipart.FilePart (
        name, file));
  }

  /**
   * @param name     the name of the part
   * @param fileName the file name sent with the part
   * @param file     the file to send
   */
  public FilePart (String name, String fileName, File file)
      throws FileNotFoundException {
    super (new org.apache.commons.httpclient.methods.multipart.FilePart (
        name, fileName, file));
  }
}
