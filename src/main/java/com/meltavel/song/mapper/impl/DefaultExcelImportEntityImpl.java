/*
 * Default IExcelImportEntity registered as a Spring bean; dealData hands back the parsed rows
 * unchanged and ignores the extra parameter.
 */
package com.meltavel.song.mapper.impl;

import com.meltavel.song.mapper.inter.IExcelImportEntity;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 默认导入处理，交给spring管理
 */
public class DefaultExcelImportEntityImpl implements IExcelImportEntity {
    private static final Logger log = LoggerFactory.getLogger(DefaultExcelImportEntityImpl.class);

    @Override
    public List dealData(List<String[]> dataList, String param) {
        // 原样返回
        return dataList;
    }
}
