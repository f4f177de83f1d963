/*
 * Checks that PropertiesUtil reads classpath resources and files on disk, including the null and
 * default answers for missing files and keys.
 */
package com.meltavel.song.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropertiesUtilTest {

    @Test
    void propertiesAreReadFromClasspathAndFiles(@TempDir File dir) throws Exception {
        // A missing classpath resource gives null from both the static method and the instance
        // method.
        assertEquals("0", PropertiesUtil.getProperty("excel/conf/import.properties", "import.default.sheetIndex"));
        assertNull(PropertiesUtil.getProperty("excel/conf/missing.properties", "import.default.sheetIndex"));
        assertNull(new PropertiesUtil().getProperties("excel/conf/missing.properties"));

        File file = new File(dir, "out.properties");
        Files.write(file.toPath(), Collections.singletonList("name=song"));
        // loadProperties returns the given default only for a missing key; a missing file gives
        // null, not the default.
        assertEquals("song", PropertiesUtil.loadProperties(file.getPath(), "name", "other"));
        assertEquals("other", PropertiesUtil.loadProperties(file.getPath(), "missing", "other"));
        assertNull(PropertiesUtil.loadProperties(new File(dir, "missing.properties").getPath(), "name", "other"));
        assertEquals("song", PropertiesUtil.getOutProperty(file.getPath(), "name"));
    }
}
