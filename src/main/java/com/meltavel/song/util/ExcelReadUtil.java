/*
 * Reads one sheet of an .xls or .xlsx workbook into a list of string arrays, one array per
 * non-empty row. The path, File and stream overloads all funnel into parseExcelFile(InputStream,
 * int), which opens the workbook with WorkbookFactory, walks its rows and turns each cell into
 * text through getCellValue. The sheet index defaults to the first sheet. Read failures are logged
 * rather than thrown: a missing file gives null, an unreadable stream an empty list.
 */
package com.meltavel.song.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.NumberToTextConverter;
import org.apache.tomcat.util.http.fileupload.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 解析excel工具类
 */
public class ExcelReadUtil {

    private static final Logger log = LoggerFactory.getLogger(ExcelReadUtil.class);

    /**
     * Shared formatter for formula results; grouping is switched off in the static block so
     * 12345.5 prints as 12345.5 rather than 12,345.5, and its default limit of three fraction
     * digits rounds longer values.
     */
    private static NumberFormat numberFormat = NumberFormat.getInstance();

    private static final int DEFAULT_SHEET_INDEX = 0;

    static {
        numberFormat.setGroupingUsed(false);
    }

    /**
     * 解析excel文件
     */
    public static List<String[]> parseExcelFile(String filePath) {
        return parseExcelFile(filePath, DEFAULT_SHEET_INDEX);
    }


    /**
     * 解析excel文件
     */
    public static List<String[]> parseExcelFile(String filePath, int sheetIndex) {
        return parseExcelFile(new File(filePath), sheetIndex);
    }

    /**
     * 解析excel文件
     */
    public static List<String[]> parseExcelFile(File file) {
        return parseExcelFile(file, DEFAULT_SHEET_INDEX);
    }

    /**
     * 解析excel文件
     */
    public static List<String[]> parseExcelFile(File file, int sheetIndex) {
        // The check goes by extension only and ignores case, so REPORT.XLSX passes while a
        // workbook renamed to .csv is rejected with a ClassCastException.
        String fileName = file.getName().toLowerCase();
        if (!(fileName.endsWith(".xls") || fileName.endsWith(".xlsx"))) {
            throw new ClassCastException("当前文件不是excel文件");
        }
        InputStream is = null;
        List<String[]> list = null;
        try {
            is = new FileInputStream(file);
            // A missing file leaves list null, so this overload can return null while the stream
            // overloads return an empty list.
            list = parseExcelFile(is, sheetIndex);
        } catch (FileNotFoundException e) {
            log.error("excel文件不存在,无法解析！", e);
        } finally {
            // The inner call already closes the stream once the workbook is built; closing here
            // covers the paths where that step was not reached.
            IOUtils.closeQuietly(is);
        }
        return list;
    }

    /**
     * 解析excel文件
     */
    public static List<String[]> parseExcelFile(InputStream is) {
        return parseExcelFile(is, DEFAULT_SHEET_INDEX);
    }

    /**
     * 解析excel文件
     */
    public static List<String[]> parseExcelFile(InputStream is, int sheetIndex) {

        List<String[]> list = new ArrayList<String[]>();
        Workbook workbook = null;
        try {
            // The whole stream is consumed and closed once the workbook is built; an IOException
            // leaves workbook null and leads to the empty list below.
            workbook = WorkbookFactory.create(is);
            is.close();
        } catch (IOException e) {
            log.error("excel文件读取异常！", e);
        }
        if (workbook == null) {
            log.warn("The workbook is null, sheetIndex -> {}", sheetIndex);
            return list;
        }
        // 获取指定的sheet
        Sheet sheet = workbook.getSheetAt(sheetIndex);
        if (sheet == null) {
            log.warn("The sheet is null, sheetIndex -> {}", sheetIndex);
            return list;
        }

        // Row numbers are zero-based and the range is inclusive; rows never written in the file
        // come back null and are skipped.
        int firstRowNum = sheet.getFirstRowNum();

        int lastRowNum = sheet.getLastRowNum();

        // 循环每一行数据
        for (int rowNum = firstRowNum; rowNum <= lastRowNum; rowNum++) {
            // 获取当前行数据
            Row row = sheet.getRow(rowNum);
            if (row == null) {
                continue;
            }
            // 获取当前行的第一列
            short firstCellNum = row.getFirstCellNum();
            // -1 marks a row object that holds no cells at all.
            if (firstCellNum == -1) {
                continue;
            }
            // 获取当前行的最后一列
            short lastCellNum = row.getLastCellNum();
            // getLastCellNum is one past the last cell index, so the array spans columns 0 to the
            // last used one; missing cells before or between used ones become empty strings,
            // keeping each value at its column position, and rows may differ in length.
            String[] cells = new String[lastCellNum];
            // 循环每一列数据
            for (int cellNum = 0; cellNum < lastCellNum; cellNum++) {
                // 获取当前单元格
                Cell cell = row.getCell(cellNum);
                // 获取当前单元格的值
                cells[cellNum] = getCellValue(cell);
            }
            // 整行都为空时跳过
            String reg = "";
            // Concatenating all values detects a row of only blank cells: "", "" gives "" and the
            // row is dropped, while "", "a" gives "a" and is kept.
            for (int i = 0; i < cells.length; i++) {
                reg += cells[i];
            }
            if (!StringUtils.isEmpty(reg)) {
                list.add(cells);
            }
        }
        IOUtils.closeQuietly(workbook);
        return list;
    }

    /**
     * 获取excel数据的字符串值
     */
    private static String getCellValue(Cell cell) {
        String cellValue = "";
        // A null cell, such as a gap inside a row, counts as an empty string.
        if (cell == null) {
            return cellValue;
        }
        switch (cell.getCellType()) {
            // 数值型
            case NUMERIC:
                // 判断是否为日期格式
                if (HSSFDateUtil.isCellDateFormatted(cell)) {
                    // Date-formatted numbers become yyyy-MM-dd HH:mm:ss text via DateUtils, so a
                    // date-only cell still carries 00:00:00.
                    Date javaDate = HSSFDateUtil.getJavaDate(cell.getNumericCellValue());
                    cellValue = DateUtils.dateToString(javaDate);
                } else {
                    // Gives the text Excel would show for the raw number, e.g. 3.0 becomes 3
                    // rather than 3.0.
                    cellValue = NumberToTextConverter.toText(cell.getNumericCellValue());
                }
                break;
            case STRING:// 字符串型，
                cellValue = String.valueOf(cell.getRichStringCellValue());
                break;
            case BOOLEAN:// 布尔型
                cellValue = String.valueOf(cell.getBooleanCellValue());
                break;
            case FORMULA:// 公式型
                try {
                    // A formula with a numeric cached result is formatted by numberFormat; a text
                    // result makes getNumericCellValue throw IllegalStateException, and the text
                    // is taken instead.
                    synchronized (numberFormat) {
                        cellValue = numberFormat.format(cell.getNumericCellValue());
                    }
                } catch (IllegalStateException e) {
                    cellValue = String.valueOf(cell.getRichStringCellValue());
                }
                break;
            case BLANK:// 空值
                cellValue = "";
                break;
            case ERROR:// 故障
                // Error cells and unknown types yield fixed marker text rather than blank, so such
                // rows are never dropped as empty.
                cellValue = "非法字符";
                break;
            default:
                cellValue = "未知类型";
                break;
        }
        return cellValue;
    }

}
