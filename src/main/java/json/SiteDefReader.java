package json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import fr.lornerix.parser.SiteDef;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;

/**
 * Reads the site definitions of one definition file: a JSON array of objects whose keys are the
 * SiteDef field names ("sitename", "recipePageRegexp", "titleXpath", ...).
 */
public final class SiteDefReader {

	private SiteDefReader() {
	}

	public static SiteDef[] readDefs(final InputStream stream, final boolean isEnc) throws IOException, JSONException {
		if (isEnc) {
			// Encrypted definitions are not read: their key is the app's own.
			throw new JSONException("Encrypted site definitions are not supported");
		}
		try {
			final SiteDef[] defs = new Gson().fromJson(new InputStreamReader(stream, StandardCharsets.UTF_8), SiteDef[].class);
			// An empty file holds no definition.
			return defs == null ? new SiteDef[0] : defs;
		} catch (final JsonParseException e) {
			throw new JSONException(e.toString());
		}
	}
}
