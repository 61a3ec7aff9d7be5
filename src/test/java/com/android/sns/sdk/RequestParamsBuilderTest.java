/*
 * Checks the request parameter maps (the key order, the keys each request kind adds, and the
 * 15-digit tail of the ms id) and checks that encodeParams output decodes back to the plain query.
 */
package com.android.sns.sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RequestParamsBuilderTest extends AppTest {
    /**
     * The keys every map starts with, in this order. The trailing space lets each test append its
     * request-specific keys.
     */
    private static final String COMMON = "cp ap av mi si ve os iv ";

    private static void assertKeys(String keys, LinkedHashMap<String, String> params) {
        assertEquals(Arrays.asList(keys.split(" ")), new ArrayList<>(params.keySet()));
    }

    /** Sequence, launch count and foreground seconds, the tail of the request id. */
    private static String idTail(LinkedHashMap<String, String> params) {
        String ms = params.get("ms");
        // Takes the last 15 characters of ms: 6 digits of sequence, 4 of launch count and 5 of
        // foreground seconds, as the expected values below split them.
        return ms.substring(ms.length() - 15);
    }

    @Test
    public void mapsKeepKeyOrderAndCarryDeviceAndSequence() throws Exception {
        awaitBackground();
        // Resets only after background work has finished, so start-up requests cannot move the
        // sequence off 0 before the first build.
        RequestParamsBuilder.resetSequence();
        LinkedHashMap<String, String> conf = RequestParamsBuilder.buildAdConfParams(app);
        assertKeys(COMMON + "api vp ms", conf);
        assertEquals("9606", conf.get("cp"));
        assertEquals(DeviceInfoProvider.getDeviceId(app), conf.get("mi"));
        assertEquals("adconf", conf.get("api"));
        // Sequence 0, launch count 1 and 0 seconds in the foreground give 000000, 0001 and 00000.
        assertEquals("000000" + "0001" + "00000", idTail(conf));

        LinkedHashMap<String, String> event = RequestParamsBuilder.buildEventParams(app, "k", "s", "c", "x", "t");
        assertKeys(COMMON + "ak et so ex ci api ms", event);
        assertEquals("x", event.get("ex"));
        // Each build advances the sequence by one: the event map gets 1 and the upc map below gets
        // 2.
        assertEquals("000001000100000", idTail(event));

        LinkedHashMap<String, String> upc = RequestParamsBuilder.buildUpcParams(app, "m3", "acc");
        assertKeys(COMMON + "ck cv api ms", upc);
        assertEquals("logupc", upc.get("api"));
        assertEquals("000002000100000", idTail(upc));
    }

    @Test
    public void encodedParamsDecodeBackToQuery() throws Exception {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ak", "a b&c=d");
        params.put("ex", "关卡");
        String encoded = RequestParamsBuilder.encodeParams(params);
        // Base64 decoding followed by URL decoding gives back the raw query, with the & and =
        // inside the value left as they were.
        assertEquals("ak=a b&c=d&ex=关卡", URLDecoder.decode(new String(Base64.getDecoder().decode(encoded), "UTF-8"), "UTF-8"));
    }
}
