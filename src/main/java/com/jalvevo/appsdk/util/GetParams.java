/*
 * Builds request parameter strings for reporting by filling an AjaxParams with fixed keys and
 * returning its toString form. The three overloads differ only in which keys they add. Long times
 * become decimal text through String.valueOf, and the returned format is whatever
 * AjaxParams.toString produces.
 */
package com.jalvevo.appsdk.util;

public class GetParams {

    /**
     * Adds four keys: slotid, tSlotId, tAppid and reqId. Here the slot key is lowercase slotid,
     * unlike slotId in the other two overloads.
     */
    public static String getParams(String slotId, String t_appId, String t_slotId, long e_time, long s_time, String requestId) {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("slotid", slotId);
        ajaxParams.put("tSlotId", t_slotId);
        ajaxParams.put("tAppid", t_appId);
        ajaxParams.put("reqId", requestId);
        return ajaxParams.toString();
    }

    /**
     * Adds ten keys: the eight of the shorter overload plus totalNum and index, each passed
     * through as given.
     */
    public static String getParams(String slotId, String stats, String t_appId, String t_slotId, long e_time,
                                   long s_time, String requestId, String is_over, String total_num, String index) {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("slotId", slotId);
        ajaxParams.put("stats", stats);
        ajaxParams.put("tSlotId", t_slotId);
        ajaxParams.put("tAppid", t_appId);
        // The times are written as plain millisecond-style numbers, so an e_time of 1500 becomes
        // the text 1500.
        ajaxParams.put("eTime", String.valueOf(e_time));
        ajaxParams.put("sTime", String.valueOf(s_time));
        ajaxParams.put("reqId", requestId);
        ajaxParams.put("isOver", is_over);
        ajaxParams.put("totalNum", total_num);
        ajaxParams.put("index", index);
        return ajaxParams.toString();
    }

    /**
     * Adds eight keys: slotId, stats, tSlotId, tAppid, eTime, sTime, reqId and isOver.
     */
    public static String getParams(String slotId, String stats, String t_appId, String t_slotId, long e_time,
                                   long s_time, String requestId, String is_over) {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("slotId", slotId);
        ajaxParams.put("stats", stats);
        ajaxParams.put("tSlotId", t_slotId);
        ajaxParams.put("tAppid", t_appId);
        ajaxParams.put("eTime", String.valueOf(e_time));
        ajaxParams.put("sTime", String.valueOf(s_time));
        ajaxParams.put("reqId", requestId);
        ajaxParams.put("isOver", is_over);
        return ajaxParams.toString();
    }
}
