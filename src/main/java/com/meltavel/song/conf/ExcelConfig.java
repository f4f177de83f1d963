/*
 * Registers the Excel facade and the default import and export handlers as Spring beans, so
 * ExcelEntity can fetch a handler from the application context by its class.
 */
package com.meltavel.song.conf;

import com.meltavel.song.entity.ExcelEntity;
import com.meltavel.song.mapper.impl.DefaultExcelExportEntityImpl;
import com.meltavel.song.mapper.impl.DefaultExcelImportEntityImpl;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class ExcelConfig {

    @Bean
    public ExcelEntity getExcelEntity() {
        return new ExcelEntity();
    }

    /**
     * 导入的默认实现类
     */
    @Bean
    public DefaultExcelImportEntityImpl getDefaultExcelImportEntityImpl() {
        return new DefaultExcelImportEntityImpl();
    }

    /**
     * 导出的默认实现类
     */
    @Bean
    public DefaultExcelExportEntityImpl getDefaultExcelExportEntityImpl() {
        return new DefaultExcelExportEntityImpl();
    }
}
