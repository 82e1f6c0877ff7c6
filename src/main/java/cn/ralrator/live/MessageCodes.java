package cn.ralrator.live;

/**
 * Handler message codes that are not in CowboyHandlerKey.
 */
public class MessageCodes {
    public static final int TAB_PULL_DOWN = 4901;
    public static final int TAB_PULL_UP = 4902;
    public static final int DISCOVERY_URL = 4903;
}
