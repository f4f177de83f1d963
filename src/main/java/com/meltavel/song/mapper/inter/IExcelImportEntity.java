/*
 * Contract for import handlers that turn parsed spreadsheet rows into a result list.
 */
package com.meltavel.song.mapper.inter;

import java.util.List;

/**
 * 导入excel处理接口
 */
public interface IExcelImportEntity {

    List dealData(List<String[]> dataList, String moreParam);

}
