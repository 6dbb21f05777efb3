/*
 * Runs the anchor's live room under Robolectric with a back and a front camera and a silent
 * microphone, against the server of the StandInServer rule. The streamer, its inner streamer,
 * camera and beauty state are reached by reflection through field, and goLive feeds preview frames
 * until the stream has started and sent frames. Most tests call open, which creates a live with
 * two products and starts the room with the extras the cover screen puts; the longest test instead
 * goes from the live list through the cover screen to the end screen and back to the hot list.
 * tearDown destroys any room a test left alive and clears the shadow camera and audio setup.
 */
package com.garlavio.p2p.live.anchor.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlavio.p2p.Screens;
import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.live.Endoflivevido.EndVidoActivity;
import com.garlavio.p2p.live.Endoflivevido.ProdutToanchorPopupWindow;
import com.garlavio.p2p.live.Endoflivevido.RecommdProdutBean;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.ReMenFragmentAdapter;
import com.garlavio.p2p.live.anchor.select.SelectProductActivity;
import com.garlavio.p2p.live.audience.live.CaptionAdapter;
import com.garlavio.p2p.live.audience.live.fans2.FansRankingSecActivity;
import com.garlavio.p2p.live.utils.UserPhotoPopupWindow;
import com.garlavio.p2p.utils.DateTimeUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import cn.campusapp.router.Router;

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
    /**
     * Each test gets a fresh server whose lives, people and follows are read and changed directly.
     */
    @Rule
    public StandInServer standIn = new StandInServer();
    private LiveApi.Live live;
    /**
     * Set by open or by the end-to-end test together with room; tearDown reads both.
     */
    private ActivityController<AnchorVideoPlayActivity> controller;
    private AnchorVideoPlayActivity room;

    @Before
    public void setUp() {
        // Camera 0 faces back and camera 1 front, so a switch to the front camera opens id 1.
        ShadowCamera.addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK));
        ShadowCamera.addCameraInfo(1, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT));
        // the microphone gives a buffer of silence every 20 ms
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                try {
                    // Sleeping 20 ms per read paces the audio like a device instead of returning
                    // at once in a tight loop.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // An interrupt ends the read with 0 samples.
                    return 0;
                }
                // Returning size reports a full buffer; data is left untouched, so it carries
                // silence.
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        // Tests that already destroyed the room, or never built it, skip this step.
        if (controller != null && !room.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // Shadow camera info and the audio source are static, so they are cleared for the next
        // test.
        ShadowCamera.clearCameraInfo();
        ShadowAudioRecord.clearSource();
    }

    private static Camera.CameraInfo cameraInfo(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        return info;
    }

    /**
     * Walks from the object's class up through its superclasses so a field declared in a parent is
     * found; reaching the top without it fails the test.
     */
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
        // Two hops: the room's streamer holds ksyStreamer, which holds the open camera.
        return (Camera) field(field(streamer(room), "ksyStreamer"), "camera");
    }

    /**
     * The first preview frame gives status 1000, which starts the stream; status 0 counts a start.
     * The frames after it are sent.
     */
    static void goLive(Activity room) {
        final KSYStreamer streamer = streamer(room);
        // 640*480*3/2 = 460800 bytes, one 640 by 480 frame at 12 bits per pixel, which is 450 KiB.
        shadowOf(camera(room)).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                // The starts counter in these preferences reaches 1 once the first frame has
                // started the stream.
                return RuntimeEnvironment.getApplication().getSharedPreferences("ksy_stream_counter", Context.MODE_PRIVATE)
                        .getInt("starts", 0) == 1;
            }
        });
        // The second frame is the first sent after the start; with both, the encoded count reaches
        // 2.
        shadowOf(camera(room)).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return streamer.getEncodedFrames() == 2;
            }
        });
    }

    /**
     * Logs in, creates a running live with products 1002 and 1003, and starts the room with the
     * five extras the cover screen passes.
     */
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

    /**
     * Another member says something in the room, again until the room exists (its anchor joined).
     */
    private static void sayAs(final String member, final String room, final String html) {
        // 0 to send, 1 sending, 2 delivered
        final AtomicInteger state = new AtomicInteger();
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                // compareAndSet keeps one send in flight across polls; onError puts the state back
                // to 0 so the next poll sends again, repeating until the room exists and delivery
                // succeeds.
                if (state.compareAndSet(0, 1)) {
                    EMMessage message = EMMessage.createTxtSendMessage(html, room);
                    message.setFrom(member);
                    message.setChatType(EMMessage.ChatType.ChatRoom);
                    message.setMessageStatusCallback(new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            state.set(2);
                        }

                        @Override
                        public void onError(int code, String error) {
                            state.set(0);
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }
                    });
                    EMClient.getInstance().chatManager().sendMessage(message);
                }
                return state.get() == 2;
            }
        });
    }

    private static void waitText(final Activity screen, final int id, final String text) {
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return text.equals(((TextView) screen.findViewById(id)).getText().toString());
            }
        });
    }

    private static void waitCaptions(final CaptionAdapter captions, final int count) {
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                // Waits for an exact count, so an extra caption keeps the wait going instead of
                // passing.
                return captions.getItemCount() == count;
            }
        });
    }

    @Test
    public void aLiveFromTheCoverScreenToTheEnd() {
        Screens.loginWithPassword(KNOWN, "123456");
        LiveApi.Person me = standIn.server.live.me(standIn.server.login.user(KNOWN).token);
        // An ended live with two products, which the cover screen offers to reuse.
        LiveApi.Live last = standIn.server.live.newLive(me, "上次的直播", "http://p2ptest.shop.example/img/last.png");
        last.mpIds.add("1002");
        last.mpIds.add("1003");
        standIn.server.live.end(last);
        // The live list's camera button then opens the cover screen.
        assertTrue(Router.open("activity://liveList"));
        tap(Screens.next(), R.id.iv_camera);
        final Activity cover = Screens.next();
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // Sure takes the offer, filling the title, cover and products from the last live.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                // two products and the cell that adds more
                GridView grid = cover.findViewById(R.id.gv_cover_product_show);
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 3;
            }
        });
        tap(cover, R.id.tv_cover_start_live);
        Screens.waitFinished(cover);
        live = standIn.server.live.liveOf(me.id);
        // The room is built from the intent the cover started, so its extras are exactly those the
        // cover sent.
        controller = Robolectric.buildActivity(AnchorVideoPlayActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        room = controller.get();

        // streaming, and the header's counters follow the live
        goLive(room);
        waitText(room, R.id.tv_name, me.nickname);
        assertEquals("0", ((TextView) room.findViewById(R.id.tv_online_number)).getText().toString());
        // Adds viewer 102 with 40 points while holding the server live object's lock; the online
        // count should go from 0 to 1 and the fans count show 40.
        synchronized (standIn.server.live) {
            live.viewers.add(102);
            live.points.put(102, 40);
        }
        // Runs main-looper tasks scheduled up to 32 seconds ahead, giving the room's delayed
        // updates time to fetch the new counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(32));
        waitText(room, R.id.tv_online_number, "1");
        waitText(room, R.id.tv_fans_number, "40");
        final RecyclerView fanPhotos = room.findViewById(R.id.rv_fans_photos);
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return fanPhotos.getAdapter() != null;
            }
        });
        // One fan photo, for viewer 102.
        assertEquals(1, fanPhotos.getAdapter().getItemCount());
        tap(room, R.id.ll_fans_hot);
        Intent ranking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FansRankingSecActivity.class.getName(), ranking.getComponent().getClassName());
        assertEquals("" + me.id, ranking.getStringExtra("anchorUserId"));
        assertEquals("" + live.id, ranking.getStringExtra("vlId"));
        tap(room, R.id.civ_anchor_photo);
        assertTrue(popup() instanceof UserPhotoPopupWindow);

        // a viewer's chat line reaches the captions, after the greeting of the viewer
        sayAs("viewer102", live.chatroomId, "<font color= #ffffff>主播好</font>");
        CaptionAdapter captions = (CaptionAdapter) ((RecyclerView) room.findViewById(R.id.rv_caption)).getAdapter();
        // Index 1 is the viewer's line.
        waitCaptions(captions, 2);
        assertEquals("viewer102", captions.getItem(1).userName);
        assertTrue(captions.getItem(1).txt.contains("主播好"));
        // the anchor answers through the input row
        tap(room, R.id.ll_logo1);
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_send_msg).getVisibility());
        Screens.type(room, R.id.et_message, "欢迎 ");
        tap(room, R.id.tv_send_message);
        waitCaptions(captions, 3);
        // The typed trailing blank is gone and the text is wrapped in the white font tag.
        assertEquals("<font color= #ffffff>欢迎</font>", captions.getItem(2).txt);
        // a share tells the room
        tap(room, R.id.ll_logo4);
        popup().getContentView().findViewById(R.id.tv_share_wechat).performClick();
        waitCaptions(captions, 4);
        assertTrue(captions.getItem(3).txt.contains(room.getString(R.string.share_live)));
        // the anchor follows a top fan from the fan's card: the room is told
        RecyclerView fans = room.findViewById(R.id.rv_fans_photos);
        // Lets the fan list lay out so a holder exists at position 0 before it is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        fans.findViewHolderForAdapterPosition(0).itemView.performClick();
        final PopupWindow card = popup();
        // The card's name filling in marks that the fan's profile arrived, after which follow is
        // tapped.
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return ((TextView) card.getContentView().findViewById(R.id.tv_name)).getText().length() > 0;
            }
        });
        card.getContentView().findViewById(R.id.rl_follow).performClick();
        waitCaptions(captions, 5);
        // The caption joins the followed text and the fan's nickname through the selftitle markup,
        // and the server records the follow of 102.
        assertTrue(captions.getItem(4).txt.contains(room.getString(R.string.followed)
                + "</font><selftitle>" + standIn.server.live.person(102).nickname));
        assertTrue(standIn.server.live.follows(me.id, 102));

        // the product panel shows the products taken from the last live
        tap(room, R.id.ll_logo3);
        final RecyclerView products = room.findViewById(R.id.produt_list);
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                // Two products plus one more item make 3.
                return products.getAdapter() != null && products.getAdapter().getItemCount() == 3;
            }
        });

        // the end screen shows the live's length; the hot list shows it ended
        tap(room, R.id.iv_cha);
        popup().getContentView().findViewById(R.id.tv_exit).performClick();
        Activity end = Screens.next();
        // The new live reused the last live's title, so the end screen shows it.
        waitText(end, R.id.txt_videotitle, "上次的直播");
        // The server's live now has status 1, not the 0 of a running live.
        assertEquals(1, live.status);
        // The length is (endTime - startTime) / 1000 seconds from the millisecond times; 65000 ms,
        // for example, passes 65 to formatTime2.
        assertEquals("时长: " + DateTimeUtils.formatTime2((int) ((live.endTime - live.startTime) / 1000)),
                ((TextView) end.findViewById(R.id.txt_videotime)).getText().toString());
        assertTrue(Router.open("activity://liveList"));
        ViewPager pager = (ViewPager) Screens.next().findViewById(R.id.viewPager);
        Fragment hot = ((ReMenFragmentAdapter) pager.getAdapter()).getItem(0);
        final RecyclerView rows = (RecyclerView) hot.getView().findViewById(R.id.rv_video);
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1;
            }
        });
        // running lives come first, then the ended ones, newest first
        int position = 0;
        // Running lives (status 0) come first, so this just-ended and newest ended live sits at
        // their count; with one running live it is at index 1.
        for (LiveApi.Live each : standIn.server.live.lives) {
            position += each.status == 0 ? 1 : 0;
        }
        // Scrolls and idles so the row is laid out and has a holder.
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = rows.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(me.nickname, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // An ended row shows tv_status and hides tv_status2.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_status).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_status2).getVisibility());
    }

    /**
     * Text of the row's pin button, which switches between the pinned and unpinned labels.
     */
    private static String pinLabel(RecyclerView.ViewHolder row) {
        return ((TextView) row.itemView.findViewById(R.id.txt_addcar)).getText().toString();
    }

    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * True if any log line under the room's tag holds a JSON type field with this value, such as
     * "type":"start".
     */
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
        // Two 450 KiB frames from goLive give the 2 * 450 lower bound.
        assertTrue(streamer(room).getUploadedKBytes() >= 2 * 450);
        assertTrue(logged("start"));
        // a status that stops the stream: the room points it at its push URL and starts it again
        streamer(room).onStatus(-2002, 0, 0, "connect failed");
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return RuntimeEnvironment.getApplication().getSharedPreferences("ksy_stream_counter", Context.MODE_PRIVATE)
                        .getInt("starts", 0) == 2;
            }
        });
        assertEquals(live.pushUrl, streamer(room).getConfig().getUrl());
        // once the window has focus, as on a device, a tap sends a heart up
        controller.windowFocusChanged(true);
        tap(room, R.id.lay_anchor_like);
        // The like layout then holds one heart view.
        assertEquals(1, ((android.view.ViewGroup) room.findViewById(R.id.lay_anchor_like)).getChildCount());

        // The room releases its camera on pause and opens a different Camera object on resume.
        Camera first = camera(room);
        controller.pause();
        assertTrue(shadowOf(first).isReleased());
        controller.resume();
        assertNotSame(first, camera(room));

        controller.pause().stop().destroy();
        assertTrue(logged("stop"));
        // The default passed is true, so false can only come from a value stored before or during
        // destroy.
        assertFalse(OdyApplication.getValueByKey("meiyan", true));
    }

    @Test
    public void theProductsPopupHandsARowToTheRoomAndClosesAlone() {
        open();
        // One product with mpId 1002; the popup is built directly, not through the room's panel.
        RecommdProdutBean.Data.ListObj product = new RecommdProdutBean.Data.ListObj();
        product.mpId = 1002;
        product.merchantProduct = new RecommdProdutBean.Data.ListObj.MerchantProduct();
        ProdutToanchorPopupWindow products = new ProdutToanchorPopupWindow(room, Collections.singletonList(product));
        products.showAtLocation(room.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        RecyclerView list = (RecyclerView) products.getContentView().findViewById(R.id.produt_list);
        // Measuring with spec 0 (unspecified) and laying out at 320 by 400 makes the RecyclerView
        // create its rows, which findViewByPosition needs.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.rl_item).performClick();
        // The row hands mpId 1002 to the room, which starts a screen with it as the sp_id string.
        assertEquals("1002", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("sp_id"));
        products.getContentView().findViewById(R.id.img_close).performClick();
        assertFalse(products.isShowing());
        // Closing affects only the popup; the room stays open.
        assertFalse(room.isFinishing());
    }

    @Test
    public void productPanelShowsTheLivesProductsAndPinsOnce() {
        open();
        tap(room, R.id.ll_logo3);
        final RecyclerView list = room.findViewById(R.id.produt_list);
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return list.getVisibility() == View.VISIBLE;
            }
        });
        // two products and the footer
        assertEquals(3, list.getAdapter().getItemCount());
        // While the panel is up the fans row is hidden; it shows again after a row opens a
        // product.
        assertEquals(View.GONE, room.findViewById(R.id.ll_fans_hot).getVisibility());
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertEquals(standIn.server.shop.product("1002").name,
                ((TextView) row.findViewById(R.id.txt_produttitle)).getText().toString());

        // pinned: the toast shows once the preview is back at full size, and only once
        row.findViewById(R.id.txt_addcar).performClick();
        // Counts toasts before the collapse so only the toast from this pin is measured.
        int toasts = ShadowToast.shownToastCount();
        tap(room, R.id.rl_background);
        // A second of looper time lets the preview grow back before the toast count is read.
        shadowOf(room.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // the grown preview hides the panel, and the bottom bar takes taps again
        assertFalse(room.findViewById(R.id.iv_02).getGlobalVisibleRect(new Rect()));
        Screens.tapOnScreen(room, room.findViewById(R.id.ll_logo1));
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_send_msg).getVisibility());
        tap(room, R.id.ll_logo3);
        tap(room, R.id.rl_background);
        shadowOf(room.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Opening and collapsing again shows no second toast for the same pin.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());

        // pinning another product takes the label off the first, also in a row reused for it
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.txt_addcar).performClick();
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        RecyclerView.ViewHolder pinned = list.findViewHolderForAdapterPosition(1);
        // The holder for position 1 shows the pinned label.
        assertEquals("取消上墙", pinLabel(pinned));
        // Rebinding the same holder to position 0 must show the unpinned label rather than what
        // the view kept.
        list.getAdapter().bindViewHolder(pinned, 0);
        assertEquals("上墙", pinLabel(pinned));

        tap(room, R.id.txt_chooseprodut);
        Intent choose = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectProductActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("" + live.id, choose.getStringExtra("vlId"));
        // The chooser gets the live id as vlId and clear set to true.
        assertTrue(choose.getBooleanExtra("clear", false));

        // a row opens the product; the preview snaps back with the fans and likes shown
        tap(room, R.id.ll_logo3);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.rl_item).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("sp_id"));
        // After the product opens, the fans row and likes are visible again.
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_fans_hot).getVisibility());
        assertEquals(View.VISIBLE, room.findViewById(R.id.lay_anchor_like).getVisibility());
    }

    @Test
    public void popupTurnsBeautyOffWithOneTapAndSwitchesTheCamera() {
        open();
        // The streamer's beauty state, read by reflection and checked against the meiyan
        // preference.
        Object rs = field(field(streamer(room), "ksyStreamer"), "rs");
        // The default passed is false, so true means the preference is stored as on when the room
        // opens.
        assertTrue(OdyApplication.getValueByKey("meiyan", false));
        assertTrue((Boolean) field(rs, "beautyEnabled"));
        tap(room, R.id.image_logo5);
        // One tap turns beauty off in both the preference and the streamer and closes the popup.
        popup().getContentView().findViewById(R.id.ll_meiyan).performClick();
        assertFalse(OdyApplication.getValueByKey("meiyan", true));
        assertFalse((Boolean) field(rs, "beautyEnabled"));
        assertFalse(popup().isShowing());

        tap(room, R.id.image_logo5);
        popup().getContentView().findViewById(R.id.ll_meiyan).performClick();
        assertTrue((Boolean) field(rs, "beautyEnabled"));

        tap(room, R.id.image_logo5);
        popup().getContentView().findViewById(R.id.ll_dongxiao).performClick();
        // The effects entry and the second bottom button both show the text26 toast.
        assertEquals(room.getString(R.string.text26), ShadowToast.getTextOfLatestToast());
        // Reset so the second check sees only the toast from its own tap.
        ShadowToast.reset();
        tap(room, R.id.ll_logo2);
        assertEquals(room.getString(R.string.text26), ShadowToast.getTextOfLatestToast());

        assertFalse(streamer(room).isFrontCamera());
        tap(room, R.id.image_logo5);
        popup().getContentView().findViewById(R.id.ll_fanzhuan).performClick();
        assertTrue(streamer(room).isFrontCamera());
        // Id 1 is the camera registered as front facing in setUp.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void exitAsksThenOpensTheEndScreenWhichEndsTheLive() {
        open();
        room.onBackPressed();
        View exit = popup().getContentView();
        // The exit popup shows the viewer count, 0 here since nobody joined.
        assertEquals("有0", ((TextView) exit.findViewById(R.id.tv_watch_num)).getText().toString());
        // Continue closes the popup and keeps the room.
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
                // The title arrives after the end screen opens, so the test waits for any text
                // before comparing.
                return ((TextView) end.findViewById(R.id.txt_videotitle)).getText().length() > 0;
            }
        });
        assertEquals("我的直播", ((TextView) end.findViewById(R.id.txt_videotitle)).getText().toString());
        // The live on the server has status 1 after the end screen opens.
        assertEquals(1, live.status);
    }
}
