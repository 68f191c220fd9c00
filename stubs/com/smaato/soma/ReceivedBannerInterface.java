// Stands in for the Smaato SDK's received-banner answer (no Smaato ad server here).
package com.smaato.soma;

public interface ReceivedBannerInterface {
    ErrorCode getErrorCode();
}
