// Stand-in for the QQ Connect open SDK callback interface com.tencent.tauth.IUiListener (pre-3.5.4, no onWarning).
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
