// Stands in for AppLovin SDK MaxAdapterParametersImpl (no service here); only the members the app calls.
package com.applovin.impl.mediation;

public class MaxAdapterParametersImpl {
}
