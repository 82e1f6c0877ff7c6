// Stand-in for DSBridge-Android (x5 line): OnReturnValue, receives what a JavaScript handler returned
// to DWebView.callHandler.
package wendu.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
