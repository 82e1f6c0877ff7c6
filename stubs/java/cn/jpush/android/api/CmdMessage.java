// Stand-in for JPush's CmdMessage, the command result handed to JPushMessageReceiver.onCommandResult.
package cn.jpush.android.api;

public class CmdMessage {
}
