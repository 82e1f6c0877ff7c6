// Stand-in for JPush's JPushMessage, the tag/alias operation result handed to JPushMessageReceiver.
package cn.jpush.android.api;

import java.util.Set;

/**
 * Unlike JPush's class, this holds no alias or tag-check state.
 */
public class JPushMessage {

    private int sequence;
    private int errorCode;
    private Set<String> tags;

    public JPushMessage() {
    }

    JPushMessage(int sequence, int errorCode, Set<String> tags) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.tags = tags;
    }

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Set<String> getTags() {
        return tags;
    }
}
