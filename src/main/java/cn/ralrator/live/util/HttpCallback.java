package cn.ralrator.live.util;

/**
 * Result of applying the link rules to a text: the updated content, or a failure.
 */
public interface HttpCallback {
    void onSuccess(String updateContent);

    void onFailure();
}
