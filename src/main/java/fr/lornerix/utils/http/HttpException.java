/*
 * A checked exception that can carry an HTTP status code; statusCode stays 0 unless the
 * two-argument constructor sets it.
 */
package fr.lornerix.utils.http;

@SuppressWarnings("serial")
public class HttpException extends Exception {
	public int statusCode;
	
	public HttpException() {
		super();
	}
	
	public HttpException(String message) {
		super(message);
	}
	public HttpException(int statusCode, String message) {
		super(message);
		this.statusCode = statusCode;
	}
}
