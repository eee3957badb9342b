// Stand-in for YSDK's config reader: ysdkconf.ini (key=value lines) from the class path.
package com.tencent.ysdk.framework.config;

import java.io.InputStream;
import java.util.Properties;

public class Config {
    private static Properties properties;

    public static synchronized void init() {
        if (properties != null) return;
        properties = new Properties();
        try (InputStream in = Config.class.getResourceAsStream("/ysdkconf.ini")) {
            if (in != null) properties.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("ysdkconf.ini unreadable", e);
        }
    }

    public static String readConfig(String key, String defaultValue) {
        init();
        return properties.getProperty(key, defaultValue);
    }
}
