package com.jalvevo.appsdk.helper;

import com.google.gson.Gson;
import com.jalvevo.SdkTestBase;
import com.jalvevo.appsdk.bean.GetHeadVData;
import com.jalvevo.appsdk.helper.listener.ControlSdkListener;
import com.jalvevo.appsdk.util.YDConstant;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** ReportHelper's reports (and the GetParams query they carry) and its control check, against the stand-in. */
public class ReportHelperTest extends SdkTestBase {

    private ReportHelper helper(String slot) {
        YDConstant.initLoad();
        GetHeadVData head = new Gson().fromJson("{\"reqId\":\"r1\"}", GetHeadVData.class);
        return new ReportHelper(head, slot, 1000, 1250);
    }

    @Test
    public void reportsReachServerWithTheirValues() throws Exception {
        ReportHelper helper = helper("video");
        helper.ClickAd("r1");
        helper.showAdV(YDConstant.STATS_NO_FILL, YDConstant.NO_ISOVER, "a&b=c", "中 1");
        helper.displayNoticeAd();
        assertTrue(waitFor(() -> server.requests().size() == 3));
        assertEquals(list("GET /sdk/thrid/rs.api?reqId=r1"), requests("/sdk/thrid/rs.api"));
        assertEquals(list("GET /sdk/thrid/request.api?reqId=r1"), requests("/sdk/thrid/request.api"));
        // GetParams: fixed key order, values URL-encoded
        assertEquals(list("GET /sdk/media/request.api?slotId=video&stats=-1&tSlotId=%E4%B8%AD+1&tAppid=a%26b%3Dc"
                + "&eTime=250&sTime=250&reqId=r1&isOver=0"), requests("/sdk/media/request.api"));
    }

    /** Runs one control check and returns the listener calls it gave. */
    private String control(String slot, int reqLimit, int reqLimitAvg) throws Exception {
        calls.clear();
        helper(slot).checkSdkControlHlper(slot, reqLimit, reqLimitAvg, 0, recorder(ControlSdkListener.class));
        assertTrue(waitFor(() -> !calls.isEmpty()));
        return String.join(",", calls);
    }

    @Test
    public void controlFollowsServerControlData() throws Exception {
        // "video": q 5, a 3 -> quick branch: at or under q is controlled
        assertEquals("controlsuccess", control("video", 5, 0));
        assertEquals("controlsuccess", control("video", 4, 0));
        // "splash_image": q "", a 2 -> average branch
        assertEquals("controlsuccess", control("splash_image", 0, 1));
        assertTrue(!calls.contains("controlfailed"));
        // over the limit in either branch: not controlled
        assertEquals("controlfailed", control("video", 6, 0));
        assertEquals("controlfailed", control("splash_image", 0, 3));
        // neither branch applies, or the slot has no control data
        assertEquals("controlfailed", control("splash_image", 0, 0));
        assertEquals("controlfailed", control("unknown", 5, 5));
        assertEquals(7, requests("/sdk/lm/").size());
    }
}
