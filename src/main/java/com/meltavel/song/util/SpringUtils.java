/*
 * Resolves a class from its fully qualified name and turns a missing class into an
 * ExcelImportAndExportException with the NOT_FOUND_DEAL_CLASS code. The private constructor
 * prevents instantiation.
 */
package com.meltavel.song.util;

import com.meltavel.song.exception.ExcelExceptionConstant;
import com.meltavel.song.exception.ExcelImportAndExportException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpringUtils {

    private static final Logger log = LoggerFactory.getLogger(SpringUtils.class);
    private SpringUtils(){

    }


    /**
     * 根据包路径获取类
     */
    public static Class getClass(String classPath){
        Class clazz = null;
        try {
            // Class.forName initializes the class, so its static initializers run at this call.
            clazz = Class.forName(classPath);
        } catch (ClassNotFoundException  e) {
            // With one placeholder, SLF4J logs the trailing e as the exception and its stack
            // trace.
            log.error("The class is not found ! class -> {}",classPath,e);
            throw new ExcelImportAndExportException(ExcelExceptionConstant.NOT_FOUND_DEAL_CLASS);
        }
        return clazz;
    }
}
