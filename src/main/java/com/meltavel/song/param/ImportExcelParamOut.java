/*
 * Holds the list an import handler returns after processing rows.
 */
package com.meltavel.song.param;

import java.util.List;

import lombok.Data;
import lombok.NonNull;

@Data
@NonNull
public class ImportExcelParamOut {

    /**
     * 最后处理的结果，也可是list里面是具体的类型
     */
    private List resultList;
}
