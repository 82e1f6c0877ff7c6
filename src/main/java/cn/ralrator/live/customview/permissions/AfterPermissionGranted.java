/*
 * Method annotation kept at runtime, so its request code can be read by reflection when matching a
 * finished permission request.
 */
package cn.ralrator.live.customview.permissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注在无参方法上：请求码为 value 的权限全部授予后，由 PermissionUtils 自动调用该方法
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
