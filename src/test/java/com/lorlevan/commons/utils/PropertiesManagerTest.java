/*
 * Tests PropertiesManager as it reads the build properties found on the test classpath, loads a
 * second file on top, and reads values as boolean and integer.
 */
package com.lorlevan.commons.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class PropertiesManagerTest {

    @Test
    void readsTheShippedBuildProperties() {
	assertEquals("Security", PropertiesManager.getProperty("name"));
	assertTrue(PropertiesManager.getProperty("version").matches("\\d+\\.\\d+.*"));
    }

    @Test
    void loadsASecondFileOnTopAndParsesValues() throws IOException {
	final Properties target = new Properties();
	target.setProperty("count", "1");
	target.setProperty("kept", "yes");
	// Loading into a given Properties overwrites the keys the file has (count goes from 1 to 42)
	// and keeps the rest (kept stays yes).
	PropertiesManager.loadProperties(target, "/extra.properties");
	assertEquals("42", target.getProperty("count"));
	assertEquals("yes", target.getProperty("kept"));

	// This load changes the manager's shared properties for later tests too; name stays Security
	// after it.
	PropertiesManager.loadProperties("/extra.properties");
	assertEquals("Security", PropertiesManager.getProperty("name"));
	assertTrue(PropertiesManager.getBooleanProperty("flag"));
	// A missing key reads as false, while reading it as an integer throws NumberFormatException.
	assertFalse(PropertiesManager.getBooleanProperty("missing"));
	assertEquals(42, PropertiesManager.getIntegerProperty("count"));
	assertThrows(NumberFormatException.class, () -> PropertiesManager.getIntegerProperty("missing"));
    }
}
