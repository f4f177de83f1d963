/*
 * Fills Excel templates with data through JXLS and writes the result to a file. The public
 * overloads open the template, either from a File or from a classpath resource under
 * /excel/template, and open the output file. They then pass both streams to the private
 * stream-based exportExcel. That method copies the map entries into a JXLS Context, registers a
 * JxlsCustomUtil instance under the JEXL namespace "utils", and processes the template. Failures
 * are logged and rethrown as ExcelImportAndExportException carrying an ExcelExceptionConstant
 * code.
 */
package com.meltavel.song.util;

import com.meltavel.song.exception.ExcelExceptionConstant;
import com.meltavel.song.exception.ExcelImportAndExportException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.jexl3.JexlBuilder;
import org.apache.commons.jexl3.JexlEngine;
import org.apache.tomcat.util.http.fileupload.IOUtils;
import org.jxls.common.Context;
import org.jxls.expression.JexlExpressionEvaluator;
import org.jxls.transform.Transformer;
import org.jxls.util.JxlsHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * jxls导出模板
 */
public final class JxlsUtil {
    private static final Logger log = LoggerFactory.getLogger(JxlsUtil.class);


    /**
     * Classpath folder for templates: "report.xlsx" becomes "/excel/template/report.xlsx", and the
     * leading slash resolves it from the classpath root.
     */
    private static final String excelTemp = "/excel/template";

    /**
     * 根据模板文件化成转存文件
     */
    private static void exportExcel(InputStream is, OutputStream os, Map<String, Object> dataMap) {
        Context context = new Context();
        // A null or empty map leaves the context empty, so the template is still processed, just
        // without variables.
        if (MapUtils.isNotEmpty(dataMap)) {
            for (String key : dataMap.keySet()) {
                context.putVar(key, dataMap.get(key));
            }
        }
        JxlsHelper jxlsHelper = JxlsHelper.getInstance();
        Transformer transformer = jxlsHelper.createTransformer(is, os);
        // 获得配置
        JexlExpressionEvaluator evaluator = (JexlExpressionEvaluator) transformer.getTransformationConfig().getExpressionEvaluator();
        // 设置静态调用工具类方法（核心）
        Map<String, Object> functionMap = new HashMap<String, Object>();
        // 使用key-value的形式自定义一个bean放在JEXL的命名空间中做一个空间名称的映射
        functionMap.put("utils", new JxlsCustomUtil());
        // 设置命名空间
        JexlBuilder jexlBuilder = new JexlBuilder();
        // Template expressions with the utils: prefix resolve to the JxlsCustomUtil instance
        // through this namespace map.
        jexlBuilder.namespaces(functionMap);
        JexlEngine jexlEngine = jexlBuilder.create();
        // Replaces the evaluator's engine and must happen before processTemplate, otherwise the
        // utils namespace is unknown while the template is evaluated.
        evaluator.setJexlEngine(jexlEngine);
        try {
            jxlsHelper.processTemplate(context, transformer);
        } catch (IOException e) {
            log.error("Jxls process template error !!", e);
            // Processing errors get the same CREAT_TEMP_FILE code that the public overloads use
            // for an output file that cannot be opened.
            throw new ExcelImportAndExportException(ExcelExceptionConstant.CREAT_TEMP_FILE);
        }

    }

    /**
     * 根据File类导出模板文件
     */
    public static void exportExcel(File xlsFile, File outFile, Map<String, Object> dataMap) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(xlsFile);
            // FileOutputStream creates or truncates outFile before processing starts, so a
            // processing failure leaves an empty or partial file behind.
            outputStream = new FileOutputStream(outFile);
            exportExcel(inputStream, outputStream, dataMap);
        } catch (FileNotFoundException e) {
            log.error("The file is not exists!!", e);
            throw new ExcelImportAndExportException(ExcelExceptionConstant.CREAT_TEMP_FILE);
        } finally {
            // Both streams are closed here whether or not processing succeeded, and errors while
            // closing are swallowed.
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(outputStream);
        }


    }

    /**
     * 根据模板名导出模板文件
     */
    public static void exportExcel(String templateName, File outFile, Map<String, Object> dataMap) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // A missing template throws ExcelImportAndExportException with the TEMPLATE_FILE code,
            // not FileNotFoundException, so it bypasses the catch below.
            inputStream = getTemplateFileInputStream(templateName);
            outputStream = new FileOutputStream(outFile);
            exportExcel(inputStream, outputStream, dataMap);
        } catch (FileNotFoundException e) {
            log.error("The file is not exists !!", e);
            throw new ExcelImportAndExportException(ExcelExceptionConstant.CREAT_TEMP_FILE);
        } finally {
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(outputStream);
        }

    }

    /**
     * Exposes the list to the template under the key "items", so the template must refer to that
     * name. A null list is still put into the map.
     */
    public static void exportExcel(String templateName, File outFile, List dataList) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = getTemplateFileInputStream(templateName);
            outputStream = new FileOutputStream(outFile);
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("items", dataList);
            exportExcel(inputStream, outputStream, dataMap);
        } catch (FileNotFoundException e) {
            log.error("The file is not exists !!", e);
            throw new ExcelImportAndExportException(ExcelExceptionConstant.CREAT_TEMP_FILE);
        } finally {
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(outputStream);
        }


    }

    /**
     * 获取模板的流
     */
    public static InputStream getTemplateFileInputStream(String fileName) {
        String templateFilePath = excelTemp + "/" + fileName;
        log.info("templateFilePath -> {}", templateFilePath);
        // getResourceAsStream returns null instead of throwing when the resource is absent, which
        // is why the null check follows.
        InputStream inputStream = JxlsUtil.class.getResourceAsStream(templateFilePath);
        if (inputStream == null) {
            log.error("The excel template file is not exists !! name -> {}", fileName);
            throw new ExcelImportAndExportException(ExcelExceptionConstant.TEMPLATE_FILE);
        }
        return inputStream;
    }
}
