// Stand-in for DSBridge-Android (x5 line): CompletionHandler, passed to an asynchronous JavaScript API
// method; complete(value) sends the result back to the page.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);
}
