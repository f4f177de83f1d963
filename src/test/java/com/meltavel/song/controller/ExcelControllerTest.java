/*
 * Drives the /test/import and /test/export endpoints through MockMvc against the full Spring
 * context. Uploads are built in memory with POI and sent as multipart parts named file. Refusals
 * are checked by unwrapping the NestedServletException that MockMvc throws when an exception
 * escapes the controller. The export case reads the returned workbook back with ExcelReadUtil, so
 * it depends on that reader's text conversion as well as on the default template.
 */
package com.meltavel.song.controller;

import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;

import com.alibaba.fastjson.JSON;
import com.meltavel.song.exception.ExcelExceptionConstant;
import com.meltavel.song.exception.ExcelImportAndExportException;
import com.meltavel.song.param.ExportExcelParamIn;
import com.meltavel.song.util.ExcelReadUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.web.util.NestedServletException;

@SpringBootTest
@AutoConfigureMockMvc
class ExcelControllerTest {

    @Autowired
    private MockMvc mockMvc;

    @Test
    void importAnswersTheRowsOfTheFirstSheet() throws Exception {
        // Row 0 holds text and a number, row 1 only an empty string, row 2 only column 1. The
        // expected JSON has two rows, so the all-blank row should be dropped, 3 should come back
        // as "3", and the missing first cell of row 2 should come back as an empty string.
        Workbook workbook = new XSSFWorkbook();
        Sheet sheet = workbook.createSheet();
        sheet.createRow(0).createCell(0).setCellValue("name");
        sheet.getRow(0).createCell(1).setCellValue(3);
        sheet.createRow(1).createCell(0).setCellValue("");
        sheet.createRow(2).createCell(1).setCellValue("pear");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        workbook.write(bytes);

        // The strict JSON comparison fails on any extra field or row.
        mockMvc.perform(multipart("/test/import")
                        .file(new MockMultipartFile("file", "rows.xlsx", null, bytes.toByteArray())))
                .andExpect(content().json("{\"resultList\":[[\"name\",\"3\"],[\"\",\"pear\"]]}", true));
    }

    @Test
    void importRefusesEmptyAndNonExcelUploadsAndUnknownCodes() {
        // A zero-byte upload, a .txt name and an unknown configCode each map to a different error
        // constant. The last body is one byte and not a workbook, yet the test expects the handler
        // lookup error rather than a parse failure.
        assertRefused(multipart("/test/import").file(new MockMultipartFile("file", "empty.xlsx", null, new byte[0])),
                ExcelExceptionConstant.NPE);
        assertRefused(multipart("/test/import").file(new MockMultipartFile("file", "notes.txt", null, "a,b".getBytes())),
                ExcelExceptionConstant.WRONG_FORMAT);
        assertRefused(multipart("/test/import").file(new MockMultipartFile("file", "rows.xlsx", null, new byte[]{1}))
                .param("configCode", "nosuch"), ExcelExceptionConstant.NOT_FOUND_DEAL_CLASS);
    }

    private void assertRefused(RequestBuilder request, ExcelExceptionConstant expected) {
        // The cast assumes the wrapped cause is the application's own exception, and both its code
        // and its message must equal the constant's.
        NestedServletException e = assertThrows(NestedServletException.class, () -> mockMvc.perform(request));
        ExcelImportAndExportException cause = (ExcelImportAndExportException) e.getCause();
        assertEquals(expected.getErrCode(), cause.getErrCode());
        assertEquals(expected.getMessage(), cause.getMessage());
    }

    @Test
    void exportFillsTheDefaultTemplateWithTheItems() throws Exception {
        ExportExcelParamIn paramIn = new ExportExcelParamIn();
        paramIn.setConfigCode("default");
        // The default template should lay out these items one per row, so reading the result back
        // gives exactly two rows, with 3 and 5 as text.
        paramIn.setMoreParam("{'items':[{'name':'apple','value':3},{'name':'pear','value':5}]}");
        byte[] workbook = mockMvc.perform(post("/test/export").contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(paramIn)))
                .andExpect(header().string("Content-Disposition", startsWith("attachment")))
                .andReturn().getResponse().getContentAsByteArray();

        List<String[]> rows = ExcelReadUtil.parseExcelFile(new ByteArrayInputStream(workbook));
        assertEquals(2, rows.size());
        assertArrayEquals(new String[]{"apple", "3"}, rows.get(0));
        assertArrayEquals(new String[]{"pear", "5"}, rows.get(1));
    }
}
