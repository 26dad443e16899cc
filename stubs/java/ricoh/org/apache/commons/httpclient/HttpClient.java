/*
 * Stand-in for the device maker's relocated copy of Apache Commons
 * HttpClient 3.x: hands on to the real commons-httpclient 3.1.
 */
package ricoh.org.apache.commons.httpclient;

/**
 * The real HTTP client under the relocated name.
 */
public class HttpClient extends org.apache.commons.httpclient.HttpClient {
}
