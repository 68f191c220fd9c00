package app.logging;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log file, which the "send log" setting mails. Each line carries a time stamp. The file is
 * cut back to its last half once it grows past MAX_SIZE.
 */
public final class LogFileHelper {
	public static final LogFileHelper INSTANCE = new LogFileHelper();
	private static final String FILE_NAME = "recipebox.log";
	private static final long MAX_SIZE = 512 * 1024;

	/** Kept from the latest call that has a context, for callers that have none. */
	private Context appContext;

	private LogFileHelper() {
	}

	public static File getLogFile(Context context) {
		return new File(context.getApplicationContext().getFilesDir(), FILE_NAME);
	}

	public synchronized void append(Context context, String message) throws IOException {
		if (context != null) {
			appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
		Context ctx = context != null ? context : appContext;
		if (ctx == null) {
			return;
		}
		File file = getLogFile(ctx);
		if (file.length() > MAX_SIZE) {
			shrink(file);
		}
		String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		try (Writer writer = new FileWriter(file, true)) {
			writer.write(stamp + " " + message + "\n");
		}
	}

	private static void shrink(File file) throws IOException {
		byte[] content = java.nio.file.Files.readAllBytes(file.toPath());
		int start = content.length / 2;
		while (start < content.length && content[start] != '\n') {
			start++;
		}
		java.nio.file.Files.write(file.toPath(), java.util.Arrays.copyOfRange(content, Math.min(start + 1, content.length), content.length));
	}
}
