/*
 * Checks DateUtils conversions between text, Date, Timestamp and SQL literal strings, including
 * how bad input and concurrent calls are handled.
 */
package com.meltavel.song.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class DateUtilsTest {

    @Test
    void textAndDatesConvertBothWays() {
        assertEquals("2024-03-05 06:07:08", DateUtils.dateToString(DateUtils.stringToDate("2024-03-05 06:07:08")));
        assertEquals("2024-03-05", DateUtils.dateToSimpleString(DateUtils.simpleStringToDate("2024-03-05")));
        // Null input gives null. Text that does not match the full pattern, such as a date with no
        // time, also gives null instead of throwing.
        assertNull(DateUtils.stringToDate(null));
        assertNull(DateUtils.dateToString(null));
        assertNull(DateUtils.stringToDate("2024-03-05"));
        assertNull(DateUtils.simpleStringToDate("not a date"));
    }

    @Test
    void timestampsParseRightOnManyThreadsAtOnce() {
        // 20000 values parsed on a parallel stream compare the timestamp result and the date
        // result for the same text. Days run from 10 to 28 and hours from 00 to 09, so i=25 gives
        // 2024-03-16 05:00:00. Any mismatch under concurrent calls fails allMatch.
        assertTrue(IntStream.range(0, 20000).parallel().allMatch(i -> {
            String day = "2024-03-" + (10 + i % 19);
            String time = day + " 0" + i % 10 + ":00:00";
            return DateUtils.strToTimestamp(time).getTime() == DateUtils.stringToDate(time).getTime()
                    && DateUtils.simpleStrToTimestamp(day).getTime() == DateUtils.simpleStringToDate(day).getTime();
        }));
    }

    @Test
    void sqlTextIsQuoted() {
        Date date = DateUtils.stringToDate("2024-03-05 06:07:08");
        // Single quotes are doubled. The Oracle forms wrap to_date in padding spaces, and the
        // Sybase forms are plain quoted text.
        assertEquals("O''Neil''s", DateUtils.toDBString("O'Neil's"));
        assertEquals(" to_date('2024-03-05 06:07:08','yyyy-MM-dd HH24:mi:ss') ", DateUtils.toOracleString(date));
        assertEquals(" to_date('2024-03-05','yyyy-MM-dd') ", DateUtils.toDBSimpleString(date));
        assertEquals(" '2024-03-05 06:07:08' ", DateUtils.toSybaseString(date));
        assertEquals(" '2024-03-05' ", DateUtils.toSybaseSimpleString(date));
    }
}
