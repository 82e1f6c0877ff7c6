package cn.ralrator.live.constant;

/**
 * Constant names are used as parameter names, so renaming one changes the key.
 */
public enum FlexJumpParamsEnum {
    webUrl, //地址
    productType, //类型
    roomId, //房间ID
    nameOfTitle, //标题
    tabId //TabId
}
