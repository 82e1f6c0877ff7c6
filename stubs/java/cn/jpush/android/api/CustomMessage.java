// Stand-in for JPush's CustomMessage, a pass-through ("custom") message handed to JPushMessageReceiver.onMessage.
package cn.jpush.android.api;

public class CustomMessage {

    public String messageId;
    public String title;
    public String message;
    public String contentType;

    @Override
    public String toString() {
        return "CustomMessage{messageId='" + messageId + "', title='" + title + "', message='" + message
                + "', contentType='" + contentType + "'}";
    }
}
