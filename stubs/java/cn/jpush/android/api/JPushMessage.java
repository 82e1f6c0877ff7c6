// Stand-in for JPush's JPushMessage, the tag/alias operation result handed to JPushMessageReceiver.
package cn.jpush.android.api;

public class JPushMessage {
}
