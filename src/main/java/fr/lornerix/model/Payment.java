/*
 * Mutable holder for one payment: a long date, a price kept as a String and an int source, each
 * with a getter and setter.
 */
package fr.lornerix.model;

public class Payment {
    private long date;
    private String price;
    private int source;
    public long getDate() {
        return date;
    }
    public String getPrice() {
        return price;
    }
    public int getSource() {
        return source;
    }
    public void setDate(long v) {
        this.date = v;
    }
    public void setPrice(String v) {
        this.price = v;
    }
    public void setSource(int v) {
        this.source = v;
    }
}
