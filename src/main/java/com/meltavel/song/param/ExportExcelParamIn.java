/*
 * Request data for an export: configuration code plus an extra parameter string.
 */
package com.meltavel.song.param;

import lombok.Data;
import lombok.NonNull;

@Data
@NonNull
public class ExportExcelParamIn {

    private String configCode;
    private String moreParam;
}
