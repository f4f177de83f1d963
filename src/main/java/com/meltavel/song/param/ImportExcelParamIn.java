/*
 * Request data for an import: configuration code plus an extra parameter string.
 */
package com.meltavel.song.param;

import lombok.Data;
import lombok.NonNull;

@Data
@NonNull
public class ImportExcelParamIn {

    private String configCode;
    private String moreParam;

}
