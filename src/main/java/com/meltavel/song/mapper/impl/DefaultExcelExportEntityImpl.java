/*
 * Default IExcelExportEntity registered as a Spring bean by ExcelConfig; export reads the extra
 * parameter as a JSON object and hands it back as the template variables.
 */
package com.meltavel.song.mapper.impl;

import com.alibaba.fastjson.JSON;
import com.meltavel.song.mapper.inter.IExcelExportEntity;

import java.util.Map;

/**
 * 默认导出处理，交给spring管理
 */
public class DefaultExcelExportEntityImpl implements IExcelExportEntity {

    @Override
    public Map<String, Object> export(String moreParam) {
        // 调用方传入的JSON对象即模板变量
        return JSON.parseObject(moreParam);
    }
}
