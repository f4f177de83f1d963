package com.meltavel.song.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.meltavel.song.exception.ExcelExceptionConstant;
import com.meltavel.song.exception.ExcelImportAndExportException;
import com.meltavel.song.param.ExportExcelParamIn;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletResponse;

@SpringBootTest
class ExcelEntityTest {

    @Resource
    private ExcelEntity excelEntity;

    @Test
    void exportRefusesAnUnknownConfigCode() {
        ExportExcelParamIn paramIn = new ExportExcelParamIn();
        paramIn.setConfigCode("unknown");
        ExcelImportAndExportException e = assertThrows(ExcelImportAndExportException.class,
                () -> excelEntity.exportExcel(paramIn, new MockHttpServletResponse()));
        assertEquals(ExcelExceptionConstant.PATH_CONF.getErrCode(), e.getErrCode());
    }
}
