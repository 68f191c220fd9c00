package http;

/** One request header (name and value) handed to the AppUtils HTTP calls. */
public class HttpHeader {
	public final String name;
	public final String value;

	public HttpHeader(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
