// Stands in for the Smaato SDK's ad downloader type (no Smaato ad server here).
package com.smaato.soma;

public interface AdDownloaderInterface {
}
