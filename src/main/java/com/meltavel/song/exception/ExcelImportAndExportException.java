/*
 * Unchecked exception thrown by the Excel import and export flow, carrying a numeric errCode
 * beside the message; Lombok's @Data adds its accessors.
 */
package com.meltavel.song.exception;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class ExcelImportAndExportException extends RuntimeException{

    private static final Logger log = LoggerFactory.getLogger(ExcelImportAndExportException.class);

    private Integer errCode;

    public ExcelImportAndExportException() {
    }

    /**
     * Copies both code and message from the constant; the no-argument constructor leaves errCode
     * null.
     */
    public ExcelImportAndExportException(ExcelExceptionConstant excelExceptionConstant) {
        super(excelExceptionConstant.getMessage());
        this.errCode = excelExceptionConstant.getErrCode();
    }

}
