/*
 * Properties are loaded on the first call and kept after that. The method is synchronized, so
 * concurrent first calls load only once and never see a half-filled set.
 */
package core.local.util;

import java.io.InputStream;
import java.util.Properties;

/**
 * Values of the bundled /META-INF/app.properties; null for a missing key or file.
 */
public final class ConfigReader {
	private static Properties properties;

	public static synchronized String getValue(String key) {
		// A missing file or a failed load still leaves an empty set in place, so the load is never
		// retried and every key then gives null.
		if (properties == null) {
			properties = new Properties();
			try {
				InputStream ins = ConfigReader.class.getResourceAsStream("/META-INF/app.properties");
				if (ins != null) {
					properties.load(ins);
					ins.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return properties.getProperty(key);
	}
}
