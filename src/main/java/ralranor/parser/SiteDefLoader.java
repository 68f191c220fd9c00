/*
 * Finds the site definition whose recipe-page regexp matches a page URL, using an index file
 * siteDef.list kept in a site-definition directory. The index is a Properties file whose keys are
 * "fileName/position" and whose values are regexps, plus an "updateDate" entry written only after
 * a download attempt over wifi. refreshSiteDefList can download and unzip an archive of JSON files
 * over wifi, then re-index the local files, choosing between a plain file and its ".enc" copy by
 * modification time. loadSiteDefFromDir rebuilds the index when it is absent, undated, unparsable
 * or older than the remote archive, then scans the regexps and reads only the matching definition
 * file.
 */
package ralranor.parser;

import app.cookbook.callbacks.BackupFileFilter;

import app.ralranor.importer.AppUtils;

import android.content.Context;
import android.util.Log;

import app.logging.LogFileHelper;

import json.SiteDefReader;

import fr.lornerix.parser.SiteDef;
import fr.lornerix.utils.file.NoSDCardException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;

/**
 * This class manages the loading of the SiteDef files from the external files directory
 */
public final class SiteDefLoader {

	/**
	 * Used both to write updateDate and to parse it back in loadSiteDefFromDir, so the two must
	 * keep the same pattern.
	 */
	public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");

	static {
		new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
	}

	/**
	 * refresh the site def list (update json files and regenerate siteDef.list file)
	 * 
	 * @throws IOException 
	 */
	public static void refreshSiteDefList(final File sitedefDir, final String fileUrl, final boolean connectedToWifi) throws IOException {
		// Without wifi nothing is downloaded and only the files already in the directory are
		// re-indexed.
		if(connectedToWifi){
			// download the json file
			final URL satJsonFile = new URL(AppUtils.serverUrl(fileUrl) + "?_=" + System.currentTimeMillis());
			final HttpURLConnection connection = (HttpURLConnection) satJsonFile.openConnection();
			try {
				// A non-200 response leaves the local JSON files as they were, and indexing still
				// runs on them.
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK){
					final InputStream openStream = connection.getInputStream();
					final File file = new File(sitedefDir, "jsonfiles.zip");
					if(file.exists()){
						file.delete();
					}
					AppUtils.writeStreamToFile(file, openStream);
					// Only entries newer than their local copies are overwritten by
					// unzipJsonFiles.
					unzipJsonFiles(sitedefDir, file);
				}
			} finally {
				connection.disconnect();
			}
		}
		final File file = sitedefDir;
		final File[] listFiles = file.listFiles(new BackupFileFilter(2));
		// listFiles gives null when the directory is missing or unreadable, and in that case
		// siteDef.list is left untouched.
		if (listFiles == null){
			return;
		}
		Arrays.sort(listFiles);
		
		final File outFile = new File(sitedefDir, "siteDef.list");
		if (outFile.exists()){
			outFile.delete();
			outFile.createNewFile();
		}
		
		final Properties p = new Properties();
		
		// updateDate is set only on the wifi path, so an index rebuilt offline has no date and
		// loadSiteDefFromDir refreshes again on its next call.
		if (connectedToWifi){
			final Date date = new Date();
			String dateString = DATE_FORMAT.format(date);
			p.setProperty("updateDate", dateString);
		}
		
		for (final File jsonFile : listFiles){
			// read the file and index the regexp
			if (jsonFile.getName().endsWith(".enc")){
				// Removes the four characters of ".enc" to get the plain file's path.
				final String decryptedFileName = jsonFile.getAbsolutePath().substring(0, jsonFile.getAbsolutePath().length() - 4);
				final File decryptedFile = new File(decryptedFileName);
				if (decryptedFile.exists() && (!jsonFile.exists() || jsonFile.lastModified() < decryptedFile.lastModified())){
					// do not index it
					continue;
				}
				p.putAll(indexRegexps(jsonFile, true));
			} else {
				final String crypt = jsonFile.getAbsolutePath() + ".enc";
				final File cryptedFile = new File(crypt);
				if (cryptedFile.exists() && (!jsonFile.exists() || jsonFile.lastModified() <= cryptedFile.lastModified())){
					// do not index it
					continue;
				}
				p.putAll(indexRegexps(jsonFile, false));
			}
		}
		
		final FileOutputStream outputStream = new FileOutputStream(outFile);
		p.store(outputStream, "");
		outputStream.close();
	}
	
	public static SiteDef loadSiteDef(final Context context, final String pageUrl, final boolean connectedToWifi) throws NoSDCardException, IOException, JSONException{
		String sitedefPath = null;
		final File[] externalFiles = context.getExternalFilesDirs(null);
		if (externalFiles != null && externalFiles.length > 0) {
	        final File primaryDir = externalFiles[0];
	        final File sitedefDir = new File(primaryDir, "sitedef");
	        if(!(sitedefDir.exists() && sitedefDir.isDirectory())){
	        	sitedefDir.mkdirs();
	        }
        	sitedefPath = sitedefDir.getAbsolutePath();
	    }
		if(sitedefPath == null){
			// Fallback used only when the platform reports no external files directory.
			sitedefPath = AppUtils.createExternalDirectory(context, "/MyRecipeNotes/sitedef/");
		}
		final SiteDef siteDef = loadSiteDefFromDir(pageUrl, connectedToWifi, new File(sitedefPath), "https://data.recipebox.example/json/jsonfiles.zip", context);
		return siteDef;
	}

	public static SiteDef loadSiteDefFromDir(final String pageUrl, final boolean connectedToWifi, final File file, final String fileUrl, final Context context)
			throws IOException, JSONException {
		final Properties p = new Properties();
		final File outFile = new File(file, "siteDef.list");
		// On first use the index is built; offline this indexes only local files and writes no
		// updateDate.
		if (!outFile.exists()){
			refreshSiteDefList(file, fileUrl, connectedToWifi);
		}

		final FileInputStream propertiesStream = new FileInputStream(outFile);
		p.load(propertiesStream);
		propertiesStream.close();
		final String updateDateString = p.getProperty("updateDate");
		// A missing date means the index was last built without wifi, so another refresh is
		// attempted.
		if (updateDateString == null){
			// update site def
			refreshSiteDefList(file, fileUrl, connectedToWifi);
			
			// p is cleared first so keys read before the refresh do not stay present.
			p.clear();
			final FileInputStream fileInputStream = new FileInputStream(outFile);
			p.load(fileInputStream);
			fileInputStream.close();
		} else {
			// if the .zip file has been changed since the last update site def list with json files unzipped
			long jsonDownloadedDate = 0l;
			try {
				// getLastModified returns 0 when the header is absent, and any failure here is
				// logged and also leaves 0.
				if(connectedToWifi){
					final HttpURLConnection con = (HttpURLConnection) new URL(AppUtils.serverUrl(fileUrl) + "?_=" + System.currentTimeMillis()).openConnection();
					con.setUseCaches(false);
					final long lastModified = con.getLastModified();
					jsonDownloadedDate = lastModified;
				}
			} catch (Exception e){
				AppUtils.logError(null, "Can't get json date", e);
			}
			try {
				AppUtils.logInfo(context, "jsonfiles.zip modified date : " + jsonDownloadedDate);
				// A zero date means the remote age is unknown and the current index is kept;
				// otherwise, e.g. a server time later than the stored updateDate, the archive is
				// fetched and re-indexed.
				if(jsonDownloadedDate != 0l) {
					final Date jsonDownloadedDate2 = new Date(jsonDownloadedDate);
					final Date updateDate = DATE_FORMAT.parse(updateDateString);
					if(jsonDownloadedDate2.getTime() > updateDate.getTime()){
						p.clear();
						refreshSiteDefList(file, fileUrl, connectedToWifi);
						
						final FileInputStream fileInputStream = new FileInputStream(outFile);
						p.load(fileInputStream);
						fileInputStream.close();
					}						
				}
			} catch (ParseException ignore) {
				// An updateDate that DATE_FORMAT cannot parse is handled like a missing one, by
				// rebuilding the index.
				p.clear();
				// update site def
				refreshSiteDefList(file, fileUrl, connectedToWifi);
				
				final FileInputStream fileInputStream = new FileInputStream(outFile);
				p.load(fileInputStream);
				fileInputStream.close();
			}
		}
		
		// The first matching entry is returned, and Properties enumerates in hash order, so when
		// several regexps match, file order does not decide which one wins.
		final Enumeration<?> propertyNamesEn = p.propertyNames();
		while (propertyNamesEn.hasMoreElements()){
			final String propName = (String) propertyNamesEn.nextElement();
			if ("updateDate".equals(propName)){
				continue;
			}
			// The stored regexp is lowercased and wrapped in ".*" so that it can match anywhere in
			// the URL; pageUrl itself is not lowercased.
			final String regexp = ".*" + p.getProperty(propName).toLowerCase() + ".*";
			if (pageUrl.matches(regexp)){
				// get the filename
				final String filename = propName.substring(0, propName.lastIndexOf("/"));
				final File jsonSiteDefFile = new File(file, filename);
				final boolean readEncryptedStream = filename.endsWith(".enc");
				final FileInputStream jsonStream = new FileInputStream(jsonSiteDefFile);
				final int id = Integer.parseInt(propName.substring(propName.lastIndexOf("/") + 1));
				// The whole file is parsed and then only the definition at the indexed position is
				// used.
				final SiteDef[] siteDefs = SiteDefReader.readDefs(jsonStream, readEncryptedStream);
				final SiteDef siteDef = siteDefs[id];
				jsonStream.close();
				return siteDef;
			}
		}
		// Null means that no indexed regexp matched the URL.
		return null;
	}
	
	/**
	 * Same flow as loadSiteDef, but with a separate "sitedefv2" directory and archive URL, so its
	 * index never mixes with the first one.
	 */
	public static SiteDef loadSiteDefV2(final Context context, final String pageUrl, final boolean connectedToWifi) throws IOException, JSONException{
		String sitedefPath = null;
		final File[] externalFiles = context.getExternalFilesDirs(null);
		if (externalFiles != null && externalFiles.length > 0) {
	        final File primaryDir = externalFiles[0];
	        final File sitedefDir = new File(primaryDir, "sitedefv2");
	        if(!(sitedefDir.exists() && sitedefDir.isDirectory())){
	        	sitedefDir.mkdirs();
	        }
        	sitedefPath = sitedefDir.getAbsolutePath();
	    }
		final SiteDef siteDef = loadSiteDefFromDir(pageUrl, connectedToWifi, new File(sitedefPath), "https://data.recipebox.example/json/v2/jsonfiles.zip", context);
		return siteDef;
	}
	
	/**
	 * Keys are the file name plus the array position, which loadSiteDefFromDir splits back apart;
	 * a JSONException is logged and gives an empty result.
	 */
	public static Properties indexRegexps(final File jsonSiteDefFile, final boolean readEncryptedStream) throws IOException {
		final Properties p = new Properties();
		final FileInputStream stream = new FileInputStream(jsonSiteDefFile);
		try {
			final SiteDef[] jsonDefs;
			jsonDefs = SiteDefReader.readDefs(
							stream, readEncryptedStream);
			stream.close();
			for (int i = 0; i < jsonDefs.length; i++) {
				final SiteDef siteDef = jsonDefs[i];
				final String regexp = siteDef.getRecipePageRegexp();
				p.setProperty(jsonSiteDefFile.getName() + "/" + i, regexp);
			}
		} catch (final JSONException e) {
			AppUtils.logError(null, e.toString(), e);
		}
		return p;
	}

	/**
	 * Each entry is read fully into memory before it is checked, and it is written flat under
	 * baseFolder.
	 */
	public static void unzipJsonFiles(final File baseFolder, final File jsonZipFile) throws IOException {
		final FileInputStream fis = new FileInputStream(jsonZipFile);
		try {
			final ZipInputStream zif = new ZipInputStream(new BufferedInputStream(fis));
			try {
				// Loop over zip file elements
				ZipEntry ze = null;
				while ((ze = zif.getNextEntry()) != null) {
					final ByteArrayOutputStream baos = new ByteArrayOutputStream();
					byte[] byteBuff = new byte[1024];
					int bytes_read = 0;
					while ((bytes_read = zif.read(byteBuff)) > 0) {
						baos.write(byteBuff, 0, bytes_read);
					}
					final String name = ze.getName();
					// ZipEntry.getTime returns -1 when no time is stored, and such an entry never
					// replaces an existing file.
					final long modifiedTime = ze.getTime();
					final byte[] content = baos.toByteArray();
					final File jsonFile = new File(baseFolder, name);
					// ignore entries that would be written outside the base folder
					if (!jsonFile.getCanonicalPath().startsWith(baseFolder.getCanonicalPath() + File.separator)) {
						continue;
					}
					// skip files that are already up to date on the SD Card
					if (jsonFile.exists() && modifiedTime <= jsonFile.lastModified()) {
						continue;
					}
					final String message = "Copying on SD Card file " + name;
					Log.i("RecipeBox", message);
					try {
						LogFileHelper.INSTANCE.append(null, message);
					} catch (IOException ignore) {
					}
					// The written file takes the current time as its modification time, so later
					// comparisons here and in refreshSiteDefList use the copy time, not the entry
					// time.
					final FileOutputStream outputStream = new FileOutputStream(jsonFile);
					outputStream.write(content);
					outputStream.close();
				}
			} finally {
				zif.close();
			}
		} finally {
			fis.close();
		}
	}
}
