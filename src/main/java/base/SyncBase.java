package base;

import app.ralranor.importer.AppUtils;

import fr.lornerix.sync.SyncJsonParser;
import fr.lornerix.utils.http.HttpException;

import http.HttpHeader;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Date;

/**
 * The sync server's two list reads: the rows changed after a revision, and the ids of the rows
 * deleted after a date. Both answer with the raw body; the callers parse it and test it for
 * "error":.
 */
public abstract class SyncBase {

    /**
     * GETs url with since_revision; a revision of 0 or less asks for every row (and leaves a
     * "next" page url, which already carries its own query, as it is).
     */
    public static String requestModified(long revision, String token, StringBuilder url) throws HttpException, IOException {
        if (revision > 0L) {
            addParameter(url, "since_revision", Long.toString(revision));
        }
        return AppUtils.request(url.toString(), "GET", null, new HttpHeader("Authorization", "Token " + token), true, 0);
    }

    /** GETs url with since_date (UTC, the sync date format); a date of 0 or less asks for all. */
    public static String fetchDeleted(long date, String token, StringBuilder url) throws HttpException, IOException {
        if (date > 0L) {
            addParameter(url, "since_date", SyncJsonParser.createDateFormat().format(new Date(date)));
        }
        return AppUtils.request(url.toString(), "GET", null, new HttpHeader("Authorization", "Token " + token), true, 0);
    }

    private static void addParameter(StringBuilder url, String name, String value) throws IOException {
        url.append(url.indexOf("?") < 0 ? '?' : '&').append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }
}
