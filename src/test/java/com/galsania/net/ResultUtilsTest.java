/*
 * Checks that TFRemoteFile.getTFFileList accepts tf_file_list entries both as JSON-encoded strings
 * and as objects.
 */
package com.galsania.net;

import com.galsania.avlib.bean.TFRemoteFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ResultUtilsTest {

    @Test
    public void tfFileListEntriesMayComeAsJsonStrings() {
        List<TFRemoteFile> files = new TFRemoteFile().getTFFileList("{\"device_id\":\"cam\",\"current_page\":\"2\","
                + "\"channel\":\"0\",\"tf_file_list\":[\"{\\\"file_name\\\":\\\"a.mp4\\\",\\\"file_start_time\\\":100,"
                + "\\\"file_end_time\\\":160,\\\"file_type\\\":1}\",{\"file_name\":\"b.mp4\"}]}");

        assertEquals(2, files.size());
        assertEquals("a.mp4", files.get(0).getFileName());
        // The string entry is decoded: file_end_time 160 becomes the end time, and file_type 1
        // becomes the record type "1".
        assertEquals(160, files.get(0).getEndTime());
        assertEquals("1", files.get(0).getRecordType());
        // The second entry has no device_id or page of its own, so both come from the outer
        // fields, with the page text "2" read as int 2.
        assertEquals("cam", files.get(1).getDeviceId());
        assertEquals(2, files.get(1).getPage());
    }
}
