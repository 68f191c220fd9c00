/*
 * Runs one of three background jobs chosen by the constructor: logging in to the recipe web
 * service with a CSRF token, downloading a Dropbox file into the cache, or exchanging a PKCE code
 * for a token. Each constructor sets mode and packs its arguments into the same generic Object
 * slots and error. doInBackground and onPostExecute switch on mode to cast them back. In modes 0
 * and 1, failures are caught on the worker thread and parked in error for onPostExecute to report.
 */
package app.recipe.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dropbox.core.DbxDownloader;
import com.dropbox.core.DbxHost;
import com.dropbox.core.DbxPKCEManager;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.v2.DbxClientV2;

import com.dropbox.core.DbxException;
import com.dropbox.core.NetworkIOException;
import com.dropbox.core.util.IOUtil;

import app.dropbox.UploadResultListener;
import app.ralranor.importer.AppUtils;
import fr.lornerix.R;
import fr.lornerix.fragments.LoginFragment;
import fr.lornerix.sync.CookBookWebUtils;
import http.HttpHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoginTask extends AsyncTask {

	/**
	 * 0 is login and 1 is download; any other value takes the token-request branches.
	 */
	public final int mode;

	// Shared slots whose meaning depends on the mode
	public final Object target;
	/**
	 * In modes 0 and 1 this holds the caught exception; in mode 2 it holds the app key and is
	 * never treated as an error.
	 */
	public Serializable error;
	public final Object nonFieldErrorView;
	public final Object usernameErrorView;
	public final Object passwordErrorView;


	public LoginTask(LoginFragment fragment, TextView nonFieldErrorView, TextView usernameErrorView, TextView passwordErrorView) {
		super();
		mode = 0;
		target = fragment;
		error = null;
		this.nonFieldErrorView = nonFieldErrorView;
		this.usernameErrorView = usernameErrorView;
		this.passwordErrorView = passwordErrorView;
	}

	/**
	 * Context, client and listener fill the three view slots, and target "/" is the prefix joined
	 * to the requested filename.
	 */
	public LoginTask(Context activity, DbxClientV2 dbxClientHolder, UploadResultListener listener) {
		super();
		mode = 1;
		this.nonFieldErrorView = activity;
		this.usernameErrorView = dbxClientHolder;
		this.passwordErrorView = listener;
		target = "/";
	}

	/**
	 * The app key goes into error and the host into target; only the default branch of
	 * doInBackground reads them back.
	 */
	public LoginTask(String code, DbxPKCEManager pkceManager, DbxRequestConfig requestConfig, String appKey, DbxHost host) {
		super();
		mode = 2;
		this.nonFieldErrorView = code;
		this.usernameErrorView = pkceManager;
		this.passwordErrorView = requestConfig;
		this.error = appKey;
		this.target = host;
	}

	/** Tries to get first string value from a JSON array, in the event it is an array or returns the value */
	public static String optFirstString(String key, JSONObject data) throws JSONException {
		// A missing key yields null. An empty array makes getString(0) throw JSONException, and a
		// non-string value makes the cast throw ClassCastException; both are left to the caller.
		final Object d = data.opt(key);

		if (d instanceof JSONArray) {
			return ((JSONArray) d).getString(0);
		}
		return (String) d;
	}

	/** Mode 0 logs into the web service, mode 1 downloads a Dropbox file, mode 2 requests an OAuth token */
	@Override
	public final Object doInBackground(Object[] objects) {
		switch (mode) {
			case 0:
				// The execute arguments must be Strings, with the username at index 0 and the
				// password at index 1.
				final String[] credentials = (String[]) objects;
				final LoginFragment fragment = (LoginFragment) target;

				try {
					// Clear all cookies from the cookie store
					final CookieHandler cookieHandler = CookieHandler.getDefault();

					if (cookieHandler instanceof CookieManager) {
						((CookieManager) cookieHandler).getCookieStore().removeAll();
					}

					// Load the login page to get the CSRF cookie
					final Context context = fragment.context;
					final String csrftoken;
					
		            final URL url = new URL(CookBookWebUtils.getLoginUrl(context));
		            // getHeaderFields performs the GET. If several Set-Cookie headers are named
		            // csrftoken (matched case-insensitively), the last one wins; for example
		            // "sessionid=a" then "csrftoken=xyz" leaves "xyz". With no such cookie, str
		            // keeps its initial value.
		            final HttpURLConnection c = (HttpURLConnection) url.openConnection();
		            String str = "";
	                final Map<String, List<String>> map = c.getHeaderFields();
	                if (map != null) {
		                final List<String> cookies= map.get("Set-Cookie");
		                if (cookies != null) {
		                	for (final String cookie : cookies) {
		                		final HttpCookie httpCookie = HttpCookie.parse(cookie).get(0);
		                		if ("csrftoken".equalsIgnoreCase(httpCookie.getName())) {
		                			str = httpCookie.getValue();
		                		}
		                	}
		                }
	                }
	                csrftoken = str;
					
					final String usernameStr = credentials[0];
					final String passwordStr = credentials[1];

					final String login_url = CookBookWebUtils.getAuthErrorsUrl(context);
					final Map<String,String> params = new HashMap<String, String>(2);
					params.put("username", usernameStr);
					params.put("password", passwordStr);
					// The token is sent in the form body, in an X-CSRFToken header and as a
					// cookie.
					params.put("csrfmiddlewaretoken", csrftoken);
					final HttpHeader httpHeader = new HttpHeader("X-CSRFToken", csrftoken);
					final String cookie = "csrftoken=" + csrftoken;
					
					AppUtils.initHttpClient(context);
					// The raw response body becomes the task result and is parsed later in
					// onPostExecute.
					final String publicPage = AppUtils.sendRequest(login_url, "POST", AppUtils.encodeParams(params), httpHeader, false, 60000, null, cookie);

					AppUtils.handleResponse(fragment.getActivity(), publicPage);
					
					return publicPage;
				} catch (ConnectException e) {
					error = e;
				} catch (Exception e) {
					error = e;
				}
				return null;
			case 1:
				// Downloads the file into the cache directory and returns it
				try {
					final Context context = (Context) nonFieldErrorView;
					// With target "/", a name like "recipes.json" is fetched from "/recipes.json"
					// and written to the cache directory under the same name.
					final String filename = (String) objects[0];
					final File destFile = new File(context.getCacheDir(), filename);
					try (OutputStream outputStream = new FileOutputStream(destFile)) {
						final DbxDownloader downloader = ((DbxClientV2) this.usernameErrorView).files().download((String) this.target + filename);
						// Read and write errors are wrapped in different types. A local write
						// failure is rethrown as its own IOException, while read and other stream
						// errors become NetworkIOException. The finally block closes the
						// downloader even on failure.
						try {
							try {
								final InputStream inputStream = downloader.getInputStream();
								final byte[] buffer = new byte[16384];
								while (true) {
									int read;
									try {
										read = inputStream.read(buffer);
									} catch (IOException readError) {
										throw new IOUtil.ReadException(readError);
									}
									if (read == -1) {
										break;
									}
									try {
										outputStream.write(buffer, 0, read);
									} catch (IOException writeError) {
										throw new IOUtil.WriteException(writeError);
									}
								}
							} catch (IOUtil.WriteException ex) {
								throw ex.getCause();
							} catch (IOException ex) {
								throw new NetworkIOException(ex);
							}
						} finally {
							downloader.close();
						}
					}
					// Runs only after a complete copy; the media scanner is told about the file
					// before it is returned.
					final Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
					intent.setData(Uri.fromFile(destFile));
					context.sendBroadcast(intent);
					return destFile;
				} catch (DbxException | IOException e) {
					error = e;
				}
				return null;
			default:
				// A failed request is only logged and returns null; error is left alone because it
				// holds the app key.
				Object tokenResult = null;
				try {
					tokenResult = ((DbxPKCEManager) this.usernameErrorView).makeTokenRequest((DbxRequestConfig) this.passwordErrorView, (String) this.nonFieldErrorView, (String) this.error, null, (DbxHost) this.target);
				} catch (DbxException e) {
					Log.e("u0", "Token Request Failed: " + e.getMessage());
				}
				return tokenResult;

		}
	}

	/** Mode 0 shows the login result, mode 1 reports the downloaded file */
	@Override
	public void onPostExecute(Object result) {
		switch (mode) {
			case 0:
				final String response = (String) result;
				final LoginFragment fragment = (LoginFragment) target;
				final TextView nonFieldErrorView = (TextView) this.nonFieldErrorView;
				// All error views are hidden first, so messages from a previous attempt disappear.
				nonFieldErrorView.setVisibility(View.GONE);
				final TextView usernameErrorView = (TextView) this.usernameErrorView;
				usernameErrorView.setVisibility(View.GONE);
				final TextView passwordErrorView = (TextView) this.passwordErrorView;
				passwordErrorView.setVisibility(View.GONE);
				try {
					if (error == null) {
						// optString returns "" for a missing key, so a response without a
						// non-empty token is handled as a field-error reply.
						final JSONObject reader = new JSONObject(response);
						final String token = reader.optString("token");
						if (token == null || "".equals(token)) {
							// Show the field errors returned by the server
							String error = optFirstString("username", reader);
							if (error != null & !"".equals(error)) {
								usernameErrorView.setVisibility(View.VISIBLE);
								usernameErrorView.setText(error);
							}
							error = optFirstString("password", reader);
							if (error != null & !"".equals(error)) {
								passwordErrorView.setVisibility(View.VISIBLE);
								passwordErrorView.setText(error);
							}
							error = optFirstString("non_field_errors", reader);
							if (error != null & !"".equals(error)) {
								nonFieldErrorView.setVisibility(View.VISIBLE);
								nonFieldErrorView.setText(error);
							}
						} else {
							final String username = reader.optString("username");
							final Context context = fragment.context;
							if (context != null) {
								// The token and username are saved only while the fragment has a
								// context, and a Refreshable host is then refreshed.
								CookBookWebUtils.saveSyncToken(context, token, username);

								final Context host = fragment.context;
								if (host instanceof Refreshable) {
									((Refreshable) host).refresh();
								}
							}
						}
					} else {
						AppUtils.logError(fragment.context, "Login error", (Exception) error);
						if (fragment.context != null) {
							if (error instanceof ConnectException) {
								nonFieldErrorView.setVisibility(View.VISIBLE);
								nonFieldErrorView.setText(fragment.getResources().getString(R.string.login_failure_network));
							} else {
								nonFieldErrorView.setVisibility(View.VISIBLE);
								nonFieldErrorView.setText(fragment.getResources().getString(R.string.login_failure));
							}
						}
					}
				} catch (Exception e) {
					// This catches non-JSON responses and the exceptions from optFirstString, and
					// shows the generic failure message.
					if (fragment.context != null) {
						nonFieldErrorView.setVisibility(View.VISIBLE);
						nonFieldErrorView.setText(fragment.getResources().getString(R.string.login_failure));
						error = e;
					}
				}
				break;
			case 1:
				File file = (File) result;
				UploadResultListener uploadResultListener = (UploadResultListener) this.passwordErrorView;
				super.onPostExecute(file);

				// A non-null error sends its message and exception to onError; otherwise
				// onFileReady receives the cached file.
				final Exception exception = (Exception) error;
				if (exception != null) {
					uploadResultListener.onError(exception.getMessage(), exception);
				} else {
					uploadResultListener.onFileReady(file);
				}
				break;
			default:
				super.onPostExecute(result);
				break;
		}
	}
}
