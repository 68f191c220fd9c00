/*
 * Mutable holder for the state of a subscription: three long dates, a String price, an int source
 * and a list of Payment records, each with a plain getter and setter. The SOURCE_ constants give
 * source values 1 to 6.
 */
package fr.lornerix.model;

import java.util.List;

public class SubscriptionDetails {
    public static final int SOURCE_PAYPAL = 1;
    public static final int SOURCE_IOS = 2;
    public static final int SOURCE_WIRE = 3;
    public static final int SOURCE_MONETICO = 4;
    public static final int SOURCE_ANDROID = 5;
    public static final int SOURCE_AMAZON = 6;

    /**
     * Numeric fields default to 0, and price and payments to null, until their setters run.
     */
    private long lastPaymentDate;
    private long endSubscriptionDate;
    private long renewalDate;
    private String price;
    private int source;
    private List<Payment> payments;

    public long getEndSubscriptionDate() {
        return endSubscriptionDate;
    }

    public long getLastPaymentDate() {
        return lastPaymentDate;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * holder of this object.
     */
    public List<Payment> getPayments() {
        return this.payments;
    }

    public String getPrice() {
        return price;
    }

    public long getRenewalDate() {
        return renewalDate;
    }

    public int getSource() {
        return source;
    }

    public void setEndSubscriptionDate(long v) {
        this.endSubscriptionDate = v;
    }

    public void setLastPaymentDate(long v) {
        this.lastPaymentDate = v;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setPayments(List<Payment> v) {
        this.payments = v;
    }

    public void setPrice(String v) {
        this.price = v;
    }

    public void setRenewalDate(long v) {
        this.renewalDate = v;
    }

    /**
     * Accepts any int, so values outside the SOURCE_ range of 1 to 6 are stored as given.
     */
    public void setSource(int v) {
        this.source = v;
    }
}
