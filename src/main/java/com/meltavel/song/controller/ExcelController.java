/*
 * Exposes HTTP endpoints under /test that pass Excel uploads and export requests to ExcelEntity.
 * ExcelEntity does the parsing, handler lookup and file writing, while the controller only logs
 * the input and delegates.
 */
package com.meltavel.song.controller;

import com.alibaba.fastjson.JSON;
import com.meltavel.song.entity.ExcelEntity;
import com.meltavel.song.param.ExportExcelParamIn;
import com.meltavel.song.param.ImportExcelParamIn;
import com.meltavel.song.param.ImportExcelParamOut;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@RequestMapping(value = "/test")
@Controller
public class ExcelController {
    private static final Logger log = LoggerFactory.getLogger(ExcelController.class);

    @Resource
    private ExcelEntity excelEntity;

    @ResponseBody
    @PostMapping(value = "/import")
    public ImportExcelParamOut importExcel(ImportExcelParamIn inParam, @RequestParam("file") MultipartFile file, HttpServletRequest request) {
        log.info("importExcel inParam -> {}", inParam);
        // Without a configCode the upload goes to the default import implementation.
        return excelEntity.importExcel(inParam, file);
    }

    @PostMapping(value = "/export")
    public void exportExcel(@RequestBody ExportExcelParamIn inParam, HttpServletRequest request, HttpServletResponse response) {
        log.info("exportExcel inParam -> {}", JSON.toJSONString(inParam));
        excelEntity.exportExcel(inParam, response);
    }

}
