package com.galsania.net;

import com.galsania.avlib.bean.TFRemoteFile;
import com.galsania.util.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResultUtilsTest {

    static class Mode {
        @SetValue("mode")
        private String mode;
    }

    static class Detail {
        @SetValue("name")
        private String name;
        @SetValue("count")
        private int count;
        @SetValue("shared")
        private boolean shared;
        @SetValue("transfer")
        private Mode transfer;
        @SetValue("modes")
        private List<Mode> modes;
        private String notMapped = "kept";
    }

    @Test
    public void beansAreFilledFromTheirSetValueKeys() throws Exception {
        HashMap<String, Object> result = JsonUtils.jsonToMap("{\"code\":0,\"data\":{\"name\":12,\"count\":\"7\","
                + "\"shared\":true,\"transfer\":{\"mode\":\"p2p\"},\"modes\":[{\"mode\":\"a\"},{\"mode\":\"b\"}],"
                + "\"notMapped\":\"x\"},\"list\":[{\"name\":\"n1\"},{\"name\":\"n2\"}]}");

        Detail detail = ResultUtils.getBeanFromResult(result, "data", Detail.class);
        assertEquals("12", detail.name);
        assertEquals(7, detail.count);
        assertTrue(detail.shared);
        assertEquals("p2p", detail.transfer.mode);
        assertEquals("b", detail.modes.get(1).mode);
        assertEquals("kept", detail.notMapped);

        List<Detail> list = ResultUtils.getListBeanFromResult(result, "list", Detail.class);
        assertEquals("n2", list.get(1).name);

        assertEquals("0", ResultUtils.getStringFromResult(result, "code"));
        assertEquals("", ResultUtils.getStringFromResult(result, "missing"));
        assertNull(ResultUtils.getBeanFromResult(result, "missing", Detail.class));
        assertTrue(ResultUtils.getListBeanFromResult(result, "missing", Detail.class).isEmpty());
        assertTrue(ResultUtils.getMapFromResult(result, "missing").isEmpty());
    }

    @Test
    public void tfFileListEntriesMayComeAsJsonStrings() {
        List<TFRemoteFile> files = new TFRemoteFile().getTFFileList("{\"device_id\":\"cam\",\"current_page\":\"2\","
                + "\"channel\":\"0\",\"tf_file_list\":[\"{\\\"file_name\\\":\\\"a.mp4\\\",\\\"file_start_time\\\":100,"
                + "\\\"file_end_time\\\":160,\\\"file_type\\\":1}\",{\"file_name\":\"b.mp4\"}]}");

        assertEquals(2, files.size());
        assertEquals("a.mp4", files.get(0).getFileName());
        assertEquals(160, files.get(0).getEndTime());
        assertEquals("1", files.get(0).getRecordType());
        assertEquals("cam", files.get(1).getDeviceId());
        assertEquals(2, files.get(1).getPage());
    }
}
