/*
 * Writes a small .xlsx to a temp directory and checks that ExcelReadUtil turns each cell type into
 * text and can pick a sheet by index. A second test covers a wrong extension and a missing file.
 */
package com.meltavel.song.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExcelReadUtilTest {

    @Test
    void cellsAreReadAsTextFromTheChosenSheet(@TempDir File dir) throws Exception {
        Workbook workbook = new XSSFWorkbook();
        Row row = workbook.createSheet().createRow(0);
        // The expected text by column is: 3.0 gives "3"; the date cell gives the full yyyy-MM-dd
        // HH:mm:ss form despite its short style; true stays "true"; A1/4 gives 0.75; the empty
        // cell gives ""; the string formula gives "ab".
        row.createCell(0).setCellValue(3.0);
        CellStyle dateStyle = workbook.createCellStyle();
        dateStyle.setDataFormat(workbook.createDataFormat().getFormat("yyyy-mm-dd"));
        row.createCell(1).setCellValue(DateUtils.simpleStringToDate("2024-03-05"));
        row.getCell(1).setCellStyle(dateStyle);
        row.createCell(2).setCellValue(true);
        row.createCell(3).setCellFormula("A1/4");
        row.createCell(4);
        row.createCell(5).setCellFormula("\"a\"&\"b\"");
        workbook.createSheet().createRow(0).createCell(0).setCellValue("second");
        // evaluateAll stores each formula's result in the saved file, so the reader has 0.75 and
        // ab to return.
        workbook.getCreationHelper().createFormulaEvaluator().evaluateAll();
        File file = new File(dir, "cells.xlsx");
        try (OutputStream out = new FileOutputStream(file)) {
            workbook.write(out);
        }

        assertArrayEquals(new String[]{"3", "2024-03-05 00:00:00", "true", "0.75", "", "ab"},
                ExcelReadUtil.parseExcelFile(file).get(0));
        // The index overload reads sheet 1, whose only cell holds second.
        assertArrayEquals(new String[]{"second"}, ExcelReadUtil.parseExcelFile(file, 1).get(0));
    }

    @Test
    void onlyExistingExcelFilesAreRead(@TempDir File dir) {
        // Neither file exists. The .csv name should end in ClassCastException, while the missing
        // .xlsx gives null.
        assertThrows(ClassCastException.class, () -> ExcelReadUtil.parseExcelFile(new File(dir, "rows.csv")));
        assertNull(ExcelReadUtil.parseExcelFile(new File(dir, "missing.xlsx")));
    }
}
