// Stands in for Firebase EncodingException (no service here); only the members the app calls.
package com.google.firebase.encoders;

public class EncodingException {
}
