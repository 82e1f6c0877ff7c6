/*
 * Maps each ClassNameDesc constant's name to its page description in one shared static map, and
 * answers lookups by class name with a fallback message.
 */
package cn.ralrator.live.constant;

import android.text.TextUtils;

import java.util.HashMap;

public class PageStatisticsHashMap {

    private static HashMap<String, String> mPageMap = new HashMap<>();

    public static void initAllPageMap() {
        ClassNameDesc[] values = ClassNameDesc.values();
        for (ClassNameDesc desc : values) {
            mPageMap.put(desc.name(), desc.getPageDesc());
        }
    }

    /**
     * Reads the shared static map, so it returns the fallback for every name until initAllPageMap
     * has run. A null or empty description also yields className plus the not-found text.
     */
    public String getDescByClassName(String className) {
        if (!TextUtils.isEmpty(className)) {
            String pageDesc = mPageMap.get(className);
            return TextUtils.isEmpty(pageDesc) ? className + "页面描述未找到" : pageDesc;
        } else {
            return "className为空";
        }
    }

}
