// Stand-in for the in-house AAR com.obvomex.baselibrary (its consent view): only the members the app uses.
package com.obvomex.baselibrary.consentview;

public interface AMSConsentViewListener {
    void onAcceptBtnClick();

    void onCloseBtnClick();
}
