/*
 * Reads properties from either a filesystem path or a classpath resource at the root, returning a
 * single value or the whole Properties object. Read errors are logged and turned into null results
 * rather than exceptions, so callers must check for null. Each method opens and closes its own
 * stream.
 */
package com.meltavel.song.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertiesUtil {

    private static final Logger log = LoggerFactory.getLogger(PropertiesUtil.class);

    /**
     * url is a filesystem path. defaultValue applies only when the file loads but lacks the key; a
     * missing or unreadable file returns null, not the default.
     */
    public static String loadProperties(String url,String propName,String defaultValue) {
        FileInputStream in = null;
        try {
            Properties prop = new Properties();
            in = new FileInputStream(url);
            prop.load(in);
            return prop.getProperty(propName, defaultValue);
        } catch (Exception e) {
            log.error("读取配置异常！", e);
            return null;
        }finally {
            if(in != null) {
                try {
                    in.close();
                } catch (Exception e) {

                    log.error("读取配置异常！", e);
                }
            }
        }
    }

    /**
     * 获取配置文件
     *
     * @param fileName 文件名
     * @param key      属性值
     * @return 返回结果
     */
    public static String getProperty(String fileName, String key) {
        Properties prop = new Properties();
        InputStream in = null;
        try {
            in = PropertiesUtil.class.getResourceAsStream("/" + fileName);
            if (in == null) {
                return null;
            }
            prop.load(in);
            return prop.getProperty(key);
        } catch (IOException e) {
            log.error("读取属性异常！", e);
            return null;
        }finally {
            if(in != null) {
                try {
                    in.close();
                } catch (Exception e) {

                    log.error("读取属性异常！", e);
                }
            }
        }

    }

    public static String getOutProperty(String fileName, String key) {
        Properties prop = new Properties();
        // try-with-resources closes the stream. A load failure is logged and execution continues
        // to the lookup.
        try (InputStream in = new FileInputStream(new File(fileName))) {
            prop.load(in);
        } catch (IOException e) {
            log.error("加载配置异常！", e);
        }
        // After a failed load, prop holds only what was read before the error, so the result is
        // usually null.
        return prop.getProperty(key);
    }


    /*
     * 属性文件的读取
     */
    public Properties getProperties(String fileName) {
        Properties prop = new Properties();
        InputStream in = null;
        try {
            in = PropertiesUtil.class.getResourceAsStream("/" + fileName);
            if (in == null) {
                return null;
            }
            prop.load(in);
            return prop;
        } catch (IOException e) {
            log.error("获取属性异常！", e);

        }finally {
            if(in != null) {
                try {
                    in.close();
                } catch (Exception e) {

                    log.error("获取属性异常！", e);
                }
            }
        }
        return null;
    }
}
