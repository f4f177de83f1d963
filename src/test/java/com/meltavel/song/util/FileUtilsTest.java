/*
 * Checks FileUtils saving an upload into a directory and into a temp file, and streaming a file
 * back as a download.
 */
package com.meltavel.song.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;

class FileUtilsTest {

    private final MockMultipartFile upload = new MockMultipartFile("file", "data.v2.xlsx", null, new byte[]{1, 2});

    @Test
    void uploadsKeepTheirExtension(@TempDir File dir) throws Exception {
        // The name data.v2.xlsx keeps only the text after its last dot. The a/b directory does not
        // exist yet, so upload should create it, and the returned path should lead to the saved
        // bytes.
        File saved = new File(FileUtils.upload(upload, new File(dir, "a/b").getPath()));
        assertTrue(saved.getName().endsWith(".xlsx"));
        assertArrayEquals(new byte[]{1, 2}, Files.readAllBytes(saved.toPath()));
        assertTrue(FileUtils.transferToTempFile(upload).getName().endsWith(".xlsx"));
        // A name with no dot still gets its bytes written to the temp file.
        File noDot = FileUtils.transferToTempFile(new MockMultipartFile("file", "data", null, new byte[]{3}));
        assertArrayEquals(new byte[]{3}, Files.readAllBytes(noDot.toPath()));
    }

    @Test
    void downloadSendsTheFileAsAnAttachment(@TempDir File dir) throws Exception {
        File file = new File(dir, "report.xlsx");
        Files.write(file.toPath(), new byte[]{7, 8, 9});
        MockHttpServletResponse response = new MockHttpServletResponse();

        FileUtils.downloadFile(response, file.getAbsolutePath(), "月报 1.xlsx");

        // The file name is URL-encoded as UTF-8, with the space turned into +, and a space follows
        // filename=.
        assertEquals("attachment;filename= %E6%9C%88%E6%8A%A5+1.xlsx", response.getHeader("Content-Disposition"));
        assertArrayEquals(new byte[]{7, 8, 9}, response.getContentAsByteArray());
    }
}
