package com.lorlevan.commons.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Manager for Properties files. Responsible to load the properties files and to
 * manage them. Individual values can be changed with setProperty, and further
 * Properties files can be loaded into the managed properties.
 * There is a default Properties file loaded by default.
 * 
 */
public final class PropertiesManager {

    private static final String DEFAULT_BUILD_PROPERTIES = "/build.properties";

    /**
     * INSTANCE and PROPERTIES must stay declared above the static block, or it sees them as null.
     */
    private static final PropertiesManager INSTANCE = new PropertiesManager();

    private static final Properties PROPERTIES = new Properties();

    static {
	try {
	    // A missing file or failed read leaves the properties empty without error.
	    loadProperties(PROPERTIES, DEFAULT_BUILD_PROPERTIES);
	} catch (IOException e) {
	    // couldn't load default properties
	}
    }

    private PropertiesManager() {
    }


    /**
     * Loads the Properties file with name set by property propertiesFile into the
     * Properties stored in target
     * 
     * @param target
     * @param propertiesFile
     * @throws IOException
     */
    public static void loadProperties(Properties target, String propertiesFile) throws IOException {
	// A leading slash resolves from the classpath root; otherwise it resolves relative to this
	// package.
	try (final InputStream is = INSTANCE.getClass().getResourceAsStream(propertiesFile)) {
	    if (is != null) {
		// Loading merges, so later files overwrite keys that are already present.
		target.load(is);
	    }
	}
    }

    /**
     * Loads the Properties file with name set by property propertiesFile
     * 
     * @param propertiesFile
     * @throws IOException
     */
    public static void loadProperties(String propertiesFile) throws IOException {
	try (final InputStream is = INSTANCE.getClass().getResourceAsStream(propertiesFile)) {
	    if (is != null) {
		PROPERTIES.load(is);
	    }
	}
    }

    /**
     * Returns the property from properties stored by using key.
     * 
     * @param key
     * @return
     */
    public static String getProperty(String key) {
	return PROPERTIES.getProperty(key);
    }

    /**
     * Returns the primitive boolean property from properties stored by using key.
     * Returns true only if the value found for key equals "true", ignoring case;
     * a missing value or any other value gives false.
     * 
     * @param key
     * @return
     */
    public static boolean getBooleanProperty(String key) {
	// A missing key parses as false.
	return Boolean.parseBoolean(PROPERTIES.getProperty(key));
    }

    /**
     * Returns the Integer value from properties stored by using key.
     * 
     * @param key
     * @return
     */
    public static Integer getIntegerProperty(String key) {
	// A missing key or non-numeric value throws NumberFormatException.
	return Integer.valueOf(PROPERTIES.getProperty(key));
    }

    /**
     * Set the value property in the properties key.
     * 
     * @param key
     * @param value
     */
    public static void setProperty(String key, String value) {
	// Changes are shared process-wide and are not written back to any file.
	PROPERTIES.setProperty(key, value);
    }
}
