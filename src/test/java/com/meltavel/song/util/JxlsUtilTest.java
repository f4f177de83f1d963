/*
 * Fills a classpath template with a date and a pattern through JxlsUtil and reads the output back
 * as text. With the pattern dd/MM/yyyy the date prints as 05/03/2024. With an empty pattern, the
 * same template function falls back to yyyy-MM-dd HH:mm:ss.
 */
package com.meltavel.song.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JxlsUtilTest {

    @Test
    void templateFormatsDatesThroughUtilsNamespace(@TempDir File dir) throws Exception {
        // A1 is ${utils:dataFormat(date, pattern)}, B1 the same call with an empty pattern.
        File template = new File(getClass().getResource("/excel/dataFormat.xlsx").toURI());
        File outFile = new File(dir, "out.xlsx");
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("date", DateUtils.stringToDate("2024-03-05 06:07:08"));
        dataMap.put("pattern", "dd/MM/yyyy");

        JxlsUtil.exportExcel(template, outFile, dataMap);

        assertArrayEquals(new String[]{"05/03/2024", "2024-03-05 06:07:08"},
                ExcelReadUtil.parseExcelFile(outFile).get(0));
    }
}
