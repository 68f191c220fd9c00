// Stands in for Amazon In-App Purchasing's product type (the Amazon Appstore is not here).
package com.amazon.device.iap.model;

public enum ProductType {
    CONSUMABLE, ENTITLED, SUBSCRIPTION
}
