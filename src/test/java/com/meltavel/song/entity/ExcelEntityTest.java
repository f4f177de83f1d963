/*
 * Calls the ExcelEntity bean directly, without HTTP. It checks that a configCode selects both the
 * import handler and the sheet, and that unknown codes fail with specific error codes. The import
 * workbook has two sheets whose first cells differ, so the text read back shows which sheet was
 * used.
 */
package com.meltavel.song.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.meltavel.song.exception.ExcelExceptionConstant;
import com.meltavel.song.exception.ExcelImportAndExportException;
import com.meltavel.song.param.ExportExcelParamIn;
import com.meltavel.song.param.ImportExcelParamIn;

import java.io.ByteArrayOutputStream;
import java.util.List;

import javax.annotation.Resource;

import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;

@SpringBootTest
class ExcelEntityTest {

    @Resource
    private ExcelEntity excelEntity;

    @Test
    void importUsesTheHandlerAndSheetConfiguredForTheCode() throws Exception {
        Workbook workbook = new XSSFWorkbook();
        workbook.createSheet().createRow(0).createCell(0).setCellValue("first");
        workbook.createSheet().createRow(0).createCell(0).setCellValue("second");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        workbook.write(bytes);
        MockMultipartFile file = new MockMultipartFile("file", "two.xlsx", null, bytes.toByteArray());
        ImportExcelParamIn paramIn = new ImportExcelParamIn();

        // The default code should read only the first sheet, which matches the
        // import.default.sheetIndex value of 0 that PropertiesUtilTest reads from
        // import.properties.
        paramIn.setConfigCode("default");
        List<String[]> rows = excelEntity.importExcel(paramIn, file).getResultList();
        assertEquals(1, rows.size());
        assertEquals("first", rows.get(0)[0]);

        // The same request object and file are reused with only the code changed, so the handler
        // lookup is the one thing that differs.
        paramIn.setConfigCode("unknown");
        ExcelImportAndExportException e = assertThrows(ExcelImportAndExportException.class,
                () -> excelEntity.importExcel(paramIn, file));
        assertEquals(ExcelExceptionConstant.NOT_FOUND_DEAL_CLASS.getErrCode(), e.getErrCode());
    }

    @Test
    void exportRefusesAnUnknownConfigCode() {
        ExportExcelParamIn paramIn = new ExportExcelParamIn();
        paramIn.setConfigCode("unknown");
        ExcelImportAndExportException e = assertThrows(ExcelImportAndExportException.class,
                () -> excelEntity.exportExcel(paramIn, new MockHttpServletResponse()));
        // An export with an unknown code should fail with PATH_CONF, a different constant from the
        // handler error that import raises.
        assertEquals(ExcelExceptionConstant.PATH_CONF.getErrCode(), e.getErrCode());
    }
}
