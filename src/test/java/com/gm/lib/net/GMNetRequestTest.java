/*
 * Checks the request layer against the test server. A status request delivers its result to
 * onGMSuccess, an empty page arrives in onGMFail with the no-data code, and files are encoded as
 * Base64 data URIs.
 */
package com.gm.lib.net;

import com.gm.lib.model.ResultModel;
import com.sytalio.forum.AppTest;
import com.sytalio.forum.entity.homepage.HomeRecommendNewModel;
import com.sytalio.forum.entity.homepage.LastestListReq;
import com.sytalio.forum.entity.server.ServerStatusReq;
import com.sytalio.forum.entity.server.ServerStatusResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The app's network path: GMNetRequest sends a real request to the stand-in and GMApiHandler gets its answer. */
public class GMNetRequestTest extends AppTest {

    @Test
    public void requestReachesTheStandInAndItsHandlerGetsTheAnswer() {
        // Changing the first downtime record's title shows that the response really comes from the
        // server's store.
        server.store.list("downtime").get(0).addProperty("title", "系统维护中");
        AtomicReference<ServerStatusResp> got = new AtomicReference<>();
        new ServerStatusReq().httpData(RuntimeEnvironment.getApplication(), new GMApiHandler<ServerStatusResp>() {
            @Override
            public void onGMSuccess(ServerStatusResp resp) {
                got.set(resp);
            }
        });
        // The handler runs asynchronously, so the test waits for it before asserting.
        waitUntil(() -> got.get() != null);
        assertEquals("系统维护中", got.get().title);
        assertFalse(got.get().isOk());
    }

    @Test
    public void anEmptyListComesBackAsNoData() {
        AtomicReference<ResultModel> failed = new AtomicReference<>();
        LastestListReq req = new LastestListReq();
        // Asks for page 1, which the test server answers with an empty list.
        req.setLoadNextPage(1);
        req.httpData(RuntimeEnvironment.getApplication(), new GMApiHandler<HomeRecommendNewModel[]>() {
            // Left empty because the empty list must arrive as a failure, not here.
            @Override
            public void onGMSuccess(HomeRecommendNewModel[] models) {
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                failed.set(resultModel);
            }
        });
        waitUntil(() -> failed.get() != null);
        assertEquals(ApiCode.CODE_NOT_DATA, failed.get().code);
    }

    /** A file sent as Base64 text starts with a data URI that names its media type. */
    @Test
    public void aBase64FileNamesItsMediaType() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "corgi.png");
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "corgi.mp4");
        // Three bytes that are not image or video data, so the media type can only come from the
        // file name's extension.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        Files.write(video.toPath(), new byte[]{1, 2, 3});
        // Bytes 1, 2, 3 encode to AQID in Base64.
        assertEquals("data:image/png;base64,AQID", GMNetRequest.encodeBase64File(picture.getPath()));
        assertEquals("data:video/mp4;base64,AQID", GMNetRequest.encodeBase64File(video.getPath()));
    }
}
