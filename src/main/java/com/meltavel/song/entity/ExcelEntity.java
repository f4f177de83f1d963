/*
 * Imports uploaded workbooks and exports template-filled workbooks, choosing the handler class for
 * each configCode from properties files and fetching that class's bean from the Spring context.
 * Import copies the upload to a temporary file, reads one sheet into rows of strings, deletes the
 * copy and hands the rows plus moreParam to an IExcelImportEntity. Export asks an
 * IExcelExportEntity for a data map, fills the configured template into a temporary .xlsx and
 * streams it to the response. Errors surface as ExcelImportAndExportException carrying a code from
 * ExcelExceptionConstant.
 */
package com.meltavel.song.entity;

import com.meltavel.song.exception.ExcelExceptionConstant;
import com.meltavel.song.exception.ExcelImportAndExportException;
import com.meltavel.song.mapper.inter.IExcelExportEntity;
import com.meltavel.song.mapper.inter.IExcelImportEntity;
import com.meltavel.song.param.ExportExcelParamIn;
import com.meltavel.song.param.ImportExcelParamIn;
import com.meltavel.song.param.ImportExcelParamOut;
import com.meltavel.song.util.ExcelReadUtil;
import com.meltavel.song.util.FileUtils;
import com.meltavel.song.util.JxlsUtil;
import com.meltavel.song.util.PropertiesUtil;
import com.meltavel.song.util.SpringUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

@Component
public class ExcelEntity {

    private static final Logger log = LoggerFactory.getLogger(ExcelEntity.class);

    //默认取第一个sheet
    private static final int SHEET_INDEX = 0;
    // 默认处理类
    private static final String DEFAULT_CLASSPATH = "com.meltavel.song.mapper.impl.DefaultExcelImportEntityImpl";

    /**
     * Handlers are fetched as beans from this context, so they get Spring injection; getBean
     * throws if no bean of the configured class is registered.
     */
    @Resource
    private ApplicationContext applicationContext;

    /**
     * excel数据导入
     *
     * @param excelParamIn 导入配置入参
     * @param file         excel文件
     */
    public ImportExcelParamOut importExcel(ImportExcelParamIn excelParamIn, MultipartFile file) {
        // An absent or zero-byte upload is rejected before any temp file exists, so nothing needs
        // cleaning up on this path.
        if (file == null || file.getSize() == 0L) {
            throw new ExcelImportAndExportException(ExcelExceptionConstant.NPE);
        }
        String fileName = file.getOriginalFilename();
        // A null original name skips the extension check; otherwise only names ending in .xls or
        // .xlsx pass, and the match is case-sensitive.
        if (fileName != null) {
            boolean isFormat = fileName.endsWith(".xls") || fileName.endsWith(".xlsx");
            if (!isFormat) {
                throw new ExcelImportAndExportException(ExcelExceptionConstant.WRONG_FORMAT);
            }
        }
        File tempFile;
        try {
            // The reader takes a File, so the upload is first copied to a temporary file that
            // later steps delete.
            tempFile = FileUtils.transferToTempFile(file);
        } catch (IOException e) {
            log.info("临时文件转换出错 -> {}", e.getMessage());
            throw new ExcelImportAndExportException(ExcelExceptionConstant.WRONG_FORMAT);
        }

        String classPath;
        int sheetIndex = SHEET_INDEX;
        if (excelParamIn == null || StringUtils.isEmpty(excelParamIn.getConfigCode())) {
            classPath = DEFAULT_CLASSPATH;
            sheetIndex = SHEET_INDEX;
            log.info("excel实现类使用默认实现类 -> {}", classPath);
        } else {
            // Keys are built from configCode: for configCode user this reads import.user.classpath
            // here and import.user.sheetIndex below, both from excel/conf/import.properties.
            classPath = PropertiesUtil.getProperty("excel/conf/import.properties",
                    "import." + excelParamIn.getConfigCode() + ".classpath");
            if (StringUtils.isEmpty(classPath)) {
                // The copy is removed here because this exit throws before the parse-and-delete
                // step.
                tempFile.delete();
                throw new ExcelImportAndExportException(ExcelExceptionConstant.NOT_FOUND_DEAL_CLASS);
            }

            String sheetIndexStr = PropertiesUtil.getProperty("excel/conf/import.properties",
                    "import." + excelParamIn.getConfigCode() + ".sheetIndex");
            // Without a sheetIndex entry, sheet 0 is kept; a non-numeric value makes
            // Integer.parseInt throw NumberFormatException.
            if (StringUtils.isNoneEmpty(sheetIndexStr)) {
                sheetIndex = Integer.parseInt(sheetIndexStr);
            }
        }

        log.info("classPath -> {}", classPath);
        ImportExcelParamOut excelParamOut = new ImportExcelParamOut();
        List<String[]> dataList;
        try {
            dataList = ExcelReadUtil.parseExcelFile(tempFile, sheetIndex);
        } finally {
            tempFile.delete();
        }
        // The class is resolved by name and then looked up as a bean, so a class that exists but
        // is not registered in the context fails here.
        Class cl = SpringUtils.getClass(classPath);
        Object object = applicationContext.getBean(cl);
        // 接口类型
        if (object instanceof IExcelImportEntity) {
            IExcelImportEntity excelImportService = (IExcelImportEntity) object;
            List resultList = excelImportService.dealData(dataList,
                    excelParamIn == null ? "" : excelParamIn.getMoreParam());
            excelParamOut.setResultList(resultList);
            return excelParamOut;
        } else {
            log.error("The config class is not implements IExcelImportEntity !!");
            throw new ExcelImportAndExportException(ExcelExceptionConstant.NOT_FOUND_DEAL_CLASS);
        }


    }

    /**
     * excel数据导入
     *
     * @param file excel文件
     */
    public ImportExcelParamOut importExcel(MultipartFile file) {
        ImportExcelParamIn paramIn = new ImportExcelParamIn();
        paramIn.setConfigCode("");
        paramIn.setMoreParam("");
        return importExcel(paramIn, file);
    }

    /**
     * excel数据导出
     *
     * @param excelParamIn 相关导出配置参数
     */
    public void exportExcel(ExportExcelParamIn excelParamIn, HttpServletResponse response) {
        // Both keys derive from configCode: for configCode order they are export.order.classpath
        // and export.order.template.file.path in excel/conf/export.properties, and both must be
        // non-empty.
        String classPath = PropertiesUtil.getProperty("excel/conf/export.properties",
                "export." + excelParamIn.getConfigCode() + ".classpath");
        String templateFilePath = PropertiesUtil.getProperty("excel/conf/export.properties",
                "export." + excelParamIn.getConfigCode() + ".template.file.path");
        if (StringUtils.isEmpty(classPath) || StringUtils.isEmpty(templateFilePath)) {
            log.error("The classPath is null or " +
                            "The templateFilePath is null !! classPath -> {}," +
                            "templateFilePath -> {}",
                    classPath, templateFilePath);
            throw new ExcelImportAndExportException(ExcelExceptionConstant.PATH_CONF);
        }
        Class cl = SpringUtils.getClass(classPath);
        Object object = applicationContext.getBean(cl);
        Map<String, Object> dataMap = null;
        // 接口类型
        if (object instanceof IExcelExportEntity) {
            IExcelExportEntity excelExportService = (IExcelExportEntity) object;
            // moreParam is the only input the handler receives; the map it returns supplies the
            // variables for the template.
            dataMap = excelExportService.export(excelParamIn.getMoreParam());
        } else {
            log.error("The config class is not implements IExcelExportEntity !!");
            throw new ExcelImportAndExportException(ExcelExceptionConstant.PATH_CONF);
        }
        File outFile;
        try {
            // Creates a new temporary file whose name starts with temp and ends in .xlsx; that
            // generated name is also used as the download file name.
            outFile = File.createTempFile("temp", ".xlsx");
        } catch (IOException e) {
            log.error("生成临时文件失败！");
            throw new ExcelImportAndExportException(ExcelExceptionConstant.CREAT_TEMP_FILE);
        }
        JxlsUtil.exportExcel(templateFilePath, outFile, dataMap);

        response.setContentLength((int) outFile.length());

        try {
            FileUtils.downloadFile(response, outFile.getAbsolutePath(), outFile.getName());
        } catch (IOException e) {
            log.info("文件流写出异常 -> {}", e.getMessage());
            throw new ExcelImportAndExportException(ExcelExceptionConstant.WRITE_FILE);
        } finally {
            // The temp file is removed after streaming, whether the write succeeds or fails.
            outFile.delete();
        }
    }
}
