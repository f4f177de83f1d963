package com.meltavel.song.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Date;

import org.junit.jupiter.api.Test;

class DateUtilsTest {

    @Test
    void textAndDatesConvertBothWays() {
        assertEquals("2024-03-05 06:07:08", DateUtils.dateToString(DateUtils.stringToDate("2024-03-05 06:07:08")));
        assertEquals("2024-03-05", DateUtils.dateToSimpleString(DateUtils.simpleStringToDate("2024-03-05")));
        assertNull(DateUtils.stringToDate(null));
        assertNull(DateUtils.dateToString(null));
        assertNull(DateUtils.stringToDate("2024-03-05"));
        assertNull(DateUtils.simpleStringToDate("not a date"));
    }

    @Test
    void sqlTextIsQuoted() {
        Date date = DateUtils.stringToDate("2024-03-05 06:07:08");
        assertEquals("O''Neil''s", DateUtils.toDBString("O'Neil's"));
        assertEquals(" to_date('2024-03-05 06:07:08','yyyy-MM-dd HH24:mi:ss') ", DateUtils.toOracleString(date));
        assertEquals(" to_date('2024-03-05','yyyy-MM-dd') ", DateUtils.toDBSimpleString(date));
        assertEquals(" '2024-03-05 06:07:08' ", DateUtils.toSybaseString(date));
        assertEquals(" '2024-03-05' ", DateUtils.toSybaseSimpleString(date));
    }
}
