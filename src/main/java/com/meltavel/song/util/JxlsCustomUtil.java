/*
 * Formats a date as text with a given or default pattern, giving an empty string for a null date
 * or an unusable pattern.
 */
package com.meltavel.song.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class JxlsCustomUtil {
    private static final Logger log = LoggerFactory.getLogger(JxlsCustomUtil.class);

    /**
     * 日期格式化，pattern为空时使用 yyyy-MM-dd HH:mm:ss
     * @param date
     * @param pattern
     * @return
     */
    public String dataFormat(Date date,String pattern){
        if(date == null){
            return "";
        }

        String dateStr = "";
        try {
            // A null or empty pattern falls back to yyyy-MM-dd HH:mm:ss; an invalid pattern throws
            // IllegalArgumentException, which is logged and leaves the empty result.
            if(StringUtils.isEmpty(pattern))
                pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat dateFmt = new SimpleDateFormat(pattern);
            dateStr  = dateFmt.format(date);
        }catch (Exception e){
            log.error("Date format error !!",e);
        }

        return dateStr;

    }

}
