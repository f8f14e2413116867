package com.velviro.common.config;

/**
 * 应用配置
 */
public class AppConfig {

    /**
     * 显示给用户的版本号（与清单的versionName一致）
     */
    public static String APP_VERSION_NAME = "1.0";
}
