// Stand-in for the Crashlytics kit, which no registry here serves: reports nothing.
package com.crashlytics.android;

/**
 * Declares none of the real kit's static calls, such as log and logException.
 */
public class Crashlytics {
}
