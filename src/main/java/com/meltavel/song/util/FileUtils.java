/*
 * Moves uploaded files onto disk and streams files back to HTTP clients as downloads. upload saves
 * a MultipartFile into a directory under a name from generateFileAbsolutePath and returns that
 * path; transferToTempFile does the same into a system temp file. The downloadFile overloads set
 * attachment headers, copy the bytes into the servlet response and close both streams, so the
 * caller gives up any stream it passes in. IO failures are logged and rethrown as
 * ExcelImportAndExportException or FilerException.
 */
package com.meltavel.song.util;

import com.meltavel.song.exception.ExcelExceptionConstant;
import com.meltavel.song.exception.ExcelImportAndExportException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

import javax.annotation.processing.FilerException;
import javax.servlet.http.HttpServletResponse;

import org.apache.tomcat.util.http.fileupload.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件上传下载工具类
 */
public class FileUtils {
    private static final Logger log = LoggerFactory.getLogger(FileUtils.class);

    /**
     * 上传文件并返回绝对路径
     *
     * @param file
     * @param uploadFilePath   上传目录
     * @return
     */
    public static String upload(MultipartFile file, String uploadFilePath) {

        try {
            // 获得原文件名
            String originalFileName = file.getOriginalFilename();
            // 获取文件类型的后缀
            // The dot is escaped because split takes a regex; the last piece is the extension,
            // e.g. data.v2.xlsx gives xlsx, while a name with no dot gives the whole name.
            String[] nameParts = originalFileName.split("\\.");
            String fileType = nameParts[nameParts.length - 1];
            // Creates the upload directory and any missing parents before writing, and leaves an
            // existing directory alone.
            org.apache.tomcat.util.http.fileupload.FileUtils.forceMkdir(new File(uploadFilePath));
            // 生成新文件名全路径
            String newFileAbsolutePath = FileUtils.generateFileAbsolutePath(uploadFilePath, fileType);
            // 将上传的文件写入到指定新文件目录 得到新文件全路径
            file.transferTo(new File(newFileAbsolutePath));
            // 返回绝对路径地址
            return newFileAbsolutePath;
        } catch (IOException e) {
            log.error("上传文件失败！", e);
            // Any IO failure reaches callers as ExcelImportAndExportException carrying the upload
            // code, not as IOException.
            throw new ExcelImportAndExportException(ExcelExceptionConstant.FILE_UPLOAD);
        }
    }

    /**
     * 以当前时间生成新文件的绝对路径
     *
     * @param uploadDir
     * @param fileType
     * @return
     */
    public static String generateFileAbsolutePath(String uploadDir, String fileType) {
        String newFileName = DateUtils.dateToString(new Date(), DateUtils.getNowTime());
        StringBuilder pathBuilder = new StringBuilder(uploadDir);
        // A separator is added only when missing, so dir and dir/ lead to the same path.
        if (!uploadDir.endsWith("/")) {
            pathBuilder.append("/");
        }
        pathBuilder.append(newFileName).append(".").append(fileType);
        return pathBuilder.toString();
    }

    /**
     * 下载文件
     *
     * @param response
     * @param AbsolutePath transfer AbsolutePath
     * @param fileName     real fileName
     * @throws IOException
     */
    public static void downloadFile(HttpServletResponse response, String AbsolutePath, String fileName)
            throws IOException {
        // Headers are set before getOutputStream writes anything, since they cannot change once
        // the response is committed.
        response.setHeader("content-type", "application/octet-stream");
        response.setContentType("application/octet-stream");
        FileInputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // The name is URL-encoded as UTF-8 so non-ASCII names survive the header; URLEncoder
            // turns spaces into +, so my file.xlsx is sent as my+file.xlsx.
            response.setHeader("Content-Disposition", String.format("attachment;filename= %s", URLEncoder.encode(fileName, "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            log.error("文件名转码异常! fileName -> {}", fileName, e);
            throw new FilerException("文件名转码异常");
        }
        try {
            inputStream = new FileInputStream(new File(AbsolutePath));
            outputStream = response.getOutputStream();
            IOUtils.copy(inputStream, outputStream);
            outputStream.flush();
        } catch (FileNotFoundException e) {
            log.error("系统找不到指定的文件! file -> {}", AbsolutePath, e);
            // The logged exception is replaced by a new FileNotFoundException with a fixed
            // message; other IO errors become FilerException, an IOException subclass that fits
            // the throws clause.
            throw new FileNotFoundException("文件不存在");
        } catch (IOException e) {
            log.error("文件IO异常!", e);
            throw new FilerException("文件IO异常");
        } finally {
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(outputStream);
        }
    }

    /**
     * 下载文件重载方法
     *
     * @param response
     * @param inputStream
     * @param fileName
     * @throws IOException
     */
    public static void downloadFile(HttpServletResponse response, InputStream inputStream, String fileName)
            throws IOException {
        //设置相应格式
        response.setHeader("content-type", "application/octet-stream");
        response.setContentType("application/octet-stream");
        OutputStream outputStream = null;
        try {
            response.setHeader("Content-Disposition", String.format("attachment;filename= %s", URLEncoder.encode(fileName, "UTF-8")));
        } catch (UnsupportedEncodingException e) {
            log.error("文件名转码异常! fileName -> {}", fileName, e);
            throw new FilerException("文件名转码异常");
        }
        try {
            outputStream = response.getOutputStream();
            IOUtils.copy(inputStream, outputStream);
            outputStream.flush();
        } catch (IOException e) {
            log.error("文件IO异常!", e);
            throw new FilerException("文件IO异常");
        } finally {
            // Closes the caller's stream as well, so it must not be used after this call.
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(outputStream);
        }

    }

    /**
     * MultipartFile转化成临时文件
     *
     * @param multipartFile
     * @return
     * @throws FilerException
     */
    public static File transferToTempFile(MultipartFile multipartFile) throws FilerException {

        File tempFile = null;
        try {
            String originalFilename = multipartFile.getOriginalFilename();
            // The suffix keeps its dot, e.g. .xlsx, so the temp file still passes the extension
            // check in ExcelReadUtil.parseExcelFile(File); a name without a dot gets .tmp.
            int dotIndex = originalFilename.lastIndexOf(".");
            String fileType = dotIndex < 0 ? null : originalFilename.substring(dotIndex);
            tempFile = File.createTempFile("temp", fileType);
            multipartFile.transferTo(tempFile);
            // Unless the caller deletes it, the file is removed only when the JVM exits.
            tempFile.deleteOnExit();
            return tempFile;
        } catch (IOException e) {
            log.error("文件IO异常!", e);
            throw new FilerException("文件IO异常");
        }
    }

}
