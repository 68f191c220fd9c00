// Stands in for AppLovin SDK MediationServiceImpl (no service here); only the members the app calls.
package com.applovin.impl.mediation;

public class MediationServiceImpl {
}
