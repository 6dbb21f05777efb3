package com.garlavio.p2p.live.anchor.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlavio.p2p.Screens;
import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.live.Endoflivevido.EndVidoActivity;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.productdetail.ProductDetailActivity;
import com.ralviria.recordlib.service.core.KSYStreamer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import shopserver.LiveApi;

import static com.garlavio.p2p.Screens.KNOWN;
import static com.garlavio.p2p.Screens.tap;
import static com.garlavio.p2p.StandInServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The anchor's room opened as the cover screen opens it, for a live of the logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorVideoPlayActivityTest {
    @Rule
    public StandInServer standIn = new StandInServer();
    private LiveApi.Live live;
    private ActivityController<AnchorVideoPlayActivity> controller;
    private AnchorVideoPlayActivity room;

    @Before
    public void setUp() {
        ShadowCamera.addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK));
        ShadowCamera.addCameraInfo(1, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT));
        // the microphone gives a buffer of silence every 20 ms
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        if (controller != null && !room.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        ShadowCamera.clearCameraInfo();
        ShadowAudioRecord.clearSource();
    }

    private static Camera.CameraInfo cameraInfo(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        return info;
    }

    static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    static KSYStreamer streamer(Activity room) {
        return (KSYStreamer) field(room, "mStreamer");
    }

    static Camera camera(Activity room) {
        return (Camera) field(field(streamer(room), "ksyStreamer"), "camera");
    }

    /**
     * The first preview frame gives status 1000, which starts the stream; status 0 counts a start.
     */
    static void goLive(Activity room) {
        shadowOf(camera(room)).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return RuntimeEnvironment.getApplication().getSharedPreferences("ksy_stream_counter", Context.MODE_PRIVATE)
                        .getInt("starts", 0) == 1;
            }
        });
    }

    private void open() {
        Screens.loginWithPassword(KNOWN, "123456");
        LiveApi.Person me = standIn.server.live.me(standIn.server.login.user(KNOWN).token);
        live = standIn.server.live.newLive(me, "我的直播", "http://p2ptest.shop.example/img/cover.png");
        live.mpIds.add("1002");
        live.mpIds.add("1003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnchorVideoPlayActivity.class);
        intent.putExtra("id", "" + live.id);
        intent.putExtra("anchorUserId", "" + me.id);
        intent.putExtra("chatroomId", live.chatroomId);
        intent.putExtra("pushUrl", live.pushUrl);
        intent.putExtra("pullUrl", live.pullUrl);
        controller = Robolectric.buildActivity(AnchorVideoPlayActivity.class, intent).setup();
        room = controller.get();
    }

    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private boolean logged(String type) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnchorVideoPlayActivity")) {
            if (item.msg.contains("\"type\":\"" + type + "\"")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void streamsFromThePreviewPausesAndStopsOnDestroy() {
        open();
        goLive(room);
        final KSYStreamer streamer = streamer(room);
        shadowOf(camera(room)).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return streamer.getEncodedFrames() == 2 && streamer.getUploadedKBytes() > 2 * 450;
            }
        });
        assertTrue(logged("start"));

        Camera first = camera(room);
        controller.pause();
        assertTrue(shadowOf(first).isReleased());
        controller.resume();
        assertNotSame(first, camera(room));

        controller.pause().stop().destroy();
        assertTrue(logged("stop"));
        assertFalse(OdyApplication.getValueByKey("meiyan", true));
    }

    @Test
    public void productPanelShowsTheLivesProductsAndPinsOnce() {
        open();
        tap(room, R.id.ll_logo3);
        final RecyclerView list = (RecyclerView) room.findViewById(R.id.produt_list);
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return list.getVisibility() == View.VISIBLE;
            }
        });
        // two products and the footer
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, room.findViewById(R.id.ll_fans_hot).getVisibility());
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals(standIn.server.shop.product("1002").name,
                ((TextView) row.findViewById(R.id.txt_produttitle)).getText().toString());

        // pinned: the toast shows once the preview is back at full size, and only once
        row.findViewById(R.id.txt_addcar).performClick();
        int toasts = ShadowToast.shownToastCount();
        tap(room, R.id.rl_background);
        shadowOf(room.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        tap(room, R.id.ll_logo3);
        tap(room, R.id.rl_background);
        shadowOf(room.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // a row opens the product; the preview snaps back with the fans and likes shown
        tap(room, R.id.ll_logo3);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.rl_item).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("sp_id"));
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_fans_hot).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.lay_anchor_like).getVisibility());
    }

    @Test
    public void popupTurnsBeautyOffWithOneTapAndSwitchesTheCamera() {
        open();
        Object rs = field(field(streamer(room), "ksyStreamer"), "rs");
        assertTrue(OdyApplication.getValueByKey("meiyan", false));
        assertTrue((Boolean) field(rs, "beautyEnabled"));
        tap(room, R.id.image_logo5);
        popup().getContentView().findViewById(R.id.ll_meiyan).performClick();
        assertFalse(OdyApplication.getValueByKey("meiyan", true));
        assertFalse((Boolean) field(rs, "beautyEnabled"));
        assertFalse(popup().isShowing());

        tap(room, R.id.image_logo5);
        popup().getContentView().findViewById(R.id.ll_meiyan).performClick();
        assertTrue((Boolean) field(rs, "beautyEnabled"));

        tap(room, R.id.image_logo5);
        popup().getContentView().findViewById(R.id.ll_dongxiao).performClick();
        assertEquals(room.getString(R.string.text26), ShadowToast.getTextOfLatestToast());

        assertFalse(streamer(room).isFrontCamera());
        tap(room, R.id.image_logo5);
        popup().getContentView().findViewById(R.id.ll_fanzhuan).performClick();
        assertTrue(streamer(room).isFrontCamera());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void exitAsksThenOpensTheEndScreenWhichEndsTheLive() {
        open();
        room.onBackPressed();
        View exit = popup().getContentView();
        assertEquals("有0", ((TextView) exit.findViewById(R.id.tv_watch_num)).getText().toString());
        exit.findViewById(R.id.tv_continue).performClick();
        assertFalse(popup().isShowing());
        assertFalse(room.isFinishing());

        tap(room, R.id.iv_cha);
        popup().getContentView().findViewById(R.id.tv_exit).performClick();
        assertTrue(room.isFinishing());
        final Activity end = Screens.next();
        assertEquals(EndVidoActivity.class, end.getClass());
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return ((TextView) end.findViewById(R.id.txt_videotitle)).getText().length() > 0;
            }
        });
        assertEquals("我的直播", ((TextView) end.findViewById(R.id.txt_videotitle)).getText().toString());
        assertEquals(1, live.status);
    }
}
