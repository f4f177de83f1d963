/*
 * Contract for export handlers that build a name-to-value map from a parameter string.
 */
package com.meltavel.song.mapper.inter;

import java.util.Map;

/**
 * 导出excel处理接口
 */
public interface IExcelExportEntity {

    Map<String, Object> export(String moreParam);
}
