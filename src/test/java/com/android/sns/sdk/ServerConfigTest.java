/*
 * Points the serverUrl meta-data at a local HttpServer on a port picked by the system. The first
 * test checks that the fetched config and gameSet reach ServerConfig and the callback answers. It
 * then checks that a fetch which fails once the server is stopped leaves both objects in place.
 * The second test reads the server's printed adevent lines from a captured System.out to see what
 * was reported.
 */
package com.android.sns.sdk;

import android.os.Bundle;

import com.android.sns.sdk.ab.entry.GlobalEntryHolder;
import com.android.sns.sdk.ab.entry.SDKResponseEntry;
import com.android.sns.sdk.base.msg.MessageTranslator.DefiniteMsg;
import com.android.sns.sdk.decompose.SNSGameApi;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.TimeUnit;

import server.ServerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The SDK against the server stand-in, on a free loopback port that serverUrl points at.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest extends AppTest {
    private HttpServer server;

    private void serve(String adconf) throws Exception {
        awaitBackground();
        // Port 0 lets the system choose a free port, which is then read back from the server's
        // address.
        server = ServerStandIn.start(0, adconf);
        setMetaData("serverUrl", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/api");
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void fetchFillsConfigAndRefusedFetchKeepsIt() throws Exception {
        serve("{\"config\": {\"sg\": \"true\"}, \"gameSet\": {\"301\": \"1,0,1\"}}");
        ServerConfig.load(app);
        // The fetch runs on the background executor, so the test waits for it before reading
        // results.
        awaitBackground();
        ServerConfig config = ServerConfig.getInstance();
        SDKResponseEntry cache = GlobalEntryHolder.getInstance().getResponseCache();
        assertEquals("true", config.getValue("sg"));
        assertEquals("1,0,1", SNSGameApi.getCallbackInfo("301"));
        // With this response cached, 350 and the recommend query both answer 0,0,0.
        assertEquals("0,0,0", SNSGameApi.getCallbackInfo("350"));
        assertEquals("0,0,0", SNSGameApi.getCallbackInfo(DefiniteMsg.MORE_RECOMMEND_GAME.getMessageID()));

        // Once the server is stopped the fetch fails. assertSame shows that neither object was
        // replaced, not even by an equal copy.
        server.stop(0);
        ServerConfig.load(app);
        awaitBackground();
        assertSame(config, ServerConfig.getInstance());
        assertSame(cache, GlobalEntryHolder.getInstance().getResponseCache());
    }

    @Test
    public void reportsReachTheServer() throws Exception {
        serve("{}");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The server runs in this same process and prints each adevent query to System.out. With
        // autoflush on, every line it prints lands in the buffer.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            SNSGameApi.initSNSSDK();
            // The init answer comes one second after the message, so the looper is idled that long
            // before the next report is sent.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Bundle point = new Bundle();
            point.putString("GameMSG1", "level 3");
            SNSGameApi.sendMessage(DefiniteMsg.POST_GAME_POINT.getMessageID(), point);
            awaitBackground();
        } finally {
            // Restoring System.out in finally means a failing step cannot leave later output going
            // into the buffer.
            System.setOut(out);
        }
        String events = printed.toString("UTF-8");
        // Empty values still appear as key= pairs. The & on both ends fixes each key's place in
        // the query.
        assertTrue(events, events.contains("&ak=callback801&et=&so=&ex=&ci=&api=adevent&"));
        assertTrue(events, events.contains("&ak=gamelog&et=&so=&ex=level 3&ci=&api=adevent&"));
    }
}
