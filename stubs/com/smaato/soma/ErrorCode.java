// Stands in for the Smaato SDK's load result codes (no Smaato ad server here).
package com.smaato.soma;

public enum ErrorCode {
    NO_ERROR, NO_AD_AVAILABLE, NO_CONNECTION_ERROR
}
