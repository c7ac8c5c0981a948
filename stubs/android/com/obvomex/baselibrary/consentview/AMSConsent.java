// Stand-in for the in-house AAR com.obvomex.baselibrary (its consent view): only the members the app uses.
package com.obvomex.baselibrary.consentview;

public class AMSConsent {
    /** Where the consent text block sits on the screen. */
    public enum consentTextAlign { TOP, CENTER, BOTTOM }
}
