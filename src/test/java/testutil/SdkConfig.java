package testutil;

import com.tencent.ysdk.framework.config.ConfigManager;
import java.lang.reflect.Field;
import java.util.Properties;

/** Changes a value of the loaded ysdkconf.ini, as a game with other settings would ship it. */
public final class SdkConfig {
    private SdkConfig() {
    }

    public static void set(String key, String value) throws Exception {
        // Writes into the private properties of the ConfigManager instance, so the change holds
        // for later reads in this process. A null value removes the key.
        Field field = ConfigManager.class.getDeclaredField("properties");
        field.setAccessible(true);
        Properties properties = (Properties) field.get(ConfigManager.getInstance());
        if (value == null) {
            properties.remove(key);
        } else {
            properties.setProperty(key, value);
        }
    }
}
