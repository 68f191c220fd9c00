// Stands in for the Google Mobile Ads SDK's click-ping settings and banner preloader (no ads server here): which URIs get the tracking parameter; every preload ends with no fill.
package cache;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.ralranor.helper.ExecutorFuture;

import com.google.android.gms.internal.ads.qs;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class CacheManager {
    public boolean pingEnabled;
    public qs pinger;
    public List<String> allowList;
    public List<String> blockList;
    public String paramKey;
    /** The context banner preloads run in. */
    public Context context;

    /** Starts an ad load: there is no ads service here, so every load ends with no fill. */
    public AdLoad requestAd(Context context, Object adSize, String format, Object adUnit, Object adRequest, int flags, Object listener, Bundle extras, Object callback) {
        return new AdLoad(format);
    }

    public static final class AdLoad {
        public final NoFill request;

        AdLoad(String format) {
            request = new NoFill(format);
        }
    }

    /** A finished load that failed with no fill. */
    public static final class NoFill implements ExecutorFuture {
        private final String format;

        NoFill(String format) {
            this.format = format;
        }

        public ExecutorFuture toFuture() {
            return this;
        }

        @Override
        public void execute(Runnable runnable, Executor executor) {
            executor.execute(runnable);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public Object get() throws ExecutionException {
            throw new ExecutionException(new IllegalStateException("No ad to show (" + format + "): no ads service here"));
        }

        @Override
        public Object get(long timeout, TimeUnit unit) throws ExecutionException {
            return get();
        }
    }

    /** True when the URI's host is on the allow list and not on the block list. */
    public static boolean shouldRewrite(Uri uri, List<String> allowList, List<String> blockList) {
        String host = uri.getHost();
        if (host == null || allowList == null) {
            return false;
        }
        for (String blocked : blockList == null ? java.util.Collections.<String>emptyList() : blockList) {
            if (host.endsWith(blocked)) {
                return false;
            }
        }
        for (String allowed : allowList) {
            if (host.endsWith(allowed)) {
                return true;
            }
        }
        return false;
    }

    public static Uri appendParam(Uri uri, String key, String value) {
        return uri.buildUpon().appendQueryParameter(key, value).build();
    }
}
