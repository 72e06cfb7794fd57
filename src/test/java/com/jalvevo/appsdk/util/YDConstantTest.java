/*
 * Checks three parts of YDConstant and its helpers. First, initLoad must read the settings file
 * and rebuild every endpoint from its baseUrl. Second, URL macros must be filled in click and show
 * trackers. Third, requests must be encoded through AesUtil and GZIPUtils. The AES check decrypts
 * with the JDK's own Cipher rather than only round-tripping, so any mismatch in key, IV, mode or
 * Base64 form fails the test.
 */
package com.jalvevo.appsdk.util;

import com.jalvevo.SdkTestBase;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** YDConstant's settings, its URL macro filling, and the AES/GZIP encoding of the requests. */
public class YDConstantTest extends SdkTestBase {

    @Test
    public void initLoadTurnsLogOnAndMovesEveryUrlToBaseUrl() throws Exception {
        String base = server.baseUrl();
        // Writes the JSON settings that initLoad reads, with logging on and the server as baseUrl.
        try (FileOutputStream out = new FileOutputStream(YdAppEnvironment.getDownloadAppTotalSizeFile())) {
            out.write(("{\"logType\":true,\"baseUrl\":\"" + base + "\"}").getBytes("UTF-8"));
        }
        // Every field is set to a stale value first, so the assertion below proves that initLoad
        // rewrote each one.
        YDConstant.showLog = false;
        YDConstant.getSdkOrApi = YDConstant.getAdTwo = YDConstant.getRequestReport = YDConstant.getShowReport =
                YDConstant.getClickReport = YDConstant.lmControl = YDConstant.getBindId = "old/";
        YDConstant.initLoad();
        assertTrue(YDConstant.showLog);
        assertEquals(base, YDConstant.baseApi);
        assertEquals(list(base + "sdk/clickReport.api", base + "ssp/sdk/getad/", base + "sdk/media/request.api?",
                base + "sdk/thrid/request.api?reqId=", base + "sdk/thrid/rs.api?reqId=", base + "sdk/lm/", base + "sdk/brand/"),
                list(YDConstant.getSdkOrApi, YDConstant.getAdTwo, YDConstant.getRequestReport,
                        YDConstant.getShowReport, YDConstant.getClickReport, YDConstant.lmControl,
                        YDConstant.getBindId));
        // showLog is static and outlives this test, so it is reset to keep later tests' logging
        // unchanged.
        YDConstant.showLog = false;
    }

    @Test
    public void trackingUrlsGetEveryMacroFilledCaseInsensitive() throws Exception {
        YDConstant.initLoad();
        // Macros are given in mixed case to show that matching ignores case.
        String macros = "a=__DOWN_X__&b=__down_y__&c=__Up_X__&d=__UP_Y__&e=__RE_DOWN_X__&f=__re_down_y__"
                + "&g=__RE_UP_X__&h=__RE_UP_Y__&i=__UTC_TS__&j=__Utc_End_Ts__";
        // Coordinates 1 to 8, a size of 720 by 1280 and timestamps 100 and 200; coordinates and
        // size come out as floats such as "1.0", and timestamps as plain integers.
        YDConstant.fetchClickTrackingUrl(list(server.baseUrl() + "click?" + macros + "&k=__WIDTH__&l=__height__"),
                1, 2, 3, 4, 5, 6, 7, 8, 720, 1280, 100, 200);
        assertTrue(waitFor(() -> requests("/click").size() == 1));
        assertEquals("GET /click?a=1.0&b=2.0&c=3.0&d=4.0&e=5.0&f=6.0&g=7.0&h=8.0&i=100&j=200&k=720.0&l=1280.0",
                requests("/click").get(0));

        long before = System.currentTimeMillis();
        // showUpEvent has no touch data, so every coordinate macro and __UTC_END_TS__ become -999,
        // while __UTC_TS__ gets the current time in milliseconds.
        YDConstant.showUpEvent(list(server.baseUrl() + "show?" + macros));
        assertTrue(waitFor(() -> requests("/show").size() == 1));
        String show = requests("/show").get(0);
        String expected = "GET /show?a=-999&b=-999&c=-999&d=-999&e=-999&f=-999&g=-999&h=-999&i=";
        assertTrue(show, show.startsWith(expected) && show.endsWith("&j=-999"));
        // Cuts the timestamp out from between the fixed prefix and suffix and checks that it falls
        // within the window of the call.
        long ts = Long.parseLong(show.substring(expected.length(), show.length() - "&j=-999".length()));
        assertTrue(ts >= before && ts <= System.currentTimeMillis());
    }

    @Test
    public void aesAndGzipFollowTheProtocol() throws Exception {
        // key and IV = MD5(key text), AES/CBC/PKCS5Padding, Base64 without wraps; decrypted here independently
        byte[] key = MessageDigest.getInstance("MD5").digest(YDConstant.KEY_HE.getBytes("UTF-8"));
        // The 16-byte MD5 digest serves as both the AES-128 key and the IV.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        // Chinese text and 40 padding characters make the payload multi-byte UTF-8 and longer than
        // one 16-byte block, so chaining across blocks is exercised.
        String text = "{\"adslotId\":\"video\",\"desc\":\"中文" + new String(new char[40]).replace('\0', 'x') + "\"}";
        String encrypted = AesUtil.encryptWithCBC(text, YDConstant.KEY_HE);
        // The Base64 output must be a single unwrapped line.
        assertTrue(!encrypted.contains("\n"));
        assertEquals(text, new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), "UTF-8"));
        assertEquals(text, AesUtil.decryptWithCBC(encrypted, YDConstant.KEY_HE));
        // md5Decode must return the lowercase hex digest of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AesUtil.md5Decode("abc"));

        // compress must produce a standard GZIP stream that the JDK can read back to the same
        // UTF-8 bytes.
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(GZIPUtils.compress(text)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) out.write(b);
        assertArrayEquals(text.getBytes("UTF-8"), out.toByteArray());
    }
}
