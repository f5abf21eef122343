// Stand-in for the AppLovin MAX SDK (not served here): the configuration passed on initialisation
// (type only).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
