// Stands in for Amazon In-App Purchasing's fulfillment result (the Amazon Appstore is not here).
package com.amazon.device.iap.model;

public enum FulfillmentResult {
    FULFILLED, UNAVAILABLE
}
