/*
 * Exercises the audience's live room, VideoPlayerActivity, and its small floating player,
 * PlayerService, under Robolectric against the server rule, logged in as the known user. Each test
 * first calls open, which builds the room from an intent like the live list's and stores it in the
 * room field that every other helper reads. Chat is observed by binding caption rows straight from
 * the adapter and waiting on their text. Joining the chat room is detected from the room's own log
 * line, and other members speak through the IM client's send API. Main-looper time is advanced by
 * hand where timers or animations must run.
 */
package com.garlavio.p2p.live.audience.live;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlavio.p2p.Screens;
import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.config.OdySysEnv;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.audience.live.fans2.FansRankingSecActivity;
import com.garlavio.p2p.live.shareview.ShareDialog;
import com.garlavio.p2p.live.utils.OtherUserPhotoPopupWindow;
import com.garlavio.p2p.productdetail.ProductDetailActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import shopserver.LiveApi;

import static com.garlavio.p2p.StandInServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    @Rule
    public StandInServer standIn = new StandInServer();
    /**
     * Live 101, fetched in logIn, is the room most tests open.
     */
    private LiveApi.Live live;
    /**
     * The server's person for the logged-in user's token, used to check viewers, follows, points
     * and visits.
     */
    private LiveApi.Person me;
    /**
     * Set by open and read by every helper, so open must run before any of them.
     */
    private VideoPlayerActivity room;

    @Before
    public void logIn() {
        Screens.loginWithPassword(Screens.KNOWN, "123456");
        live = standIn.server.live.liveOf(101);
        me = standIn.server.live.me(standIn.server.login.user(Screens.KNOWN).token);
    }

    @Test
    public void openingTheRoomShowsTheLiveItsFansAndJoinsTheChat() {
        ActivityController<VideoPlayerActivity> controller = open(live, 0);
        final TextView name = text(R.id.tv_name);
        // The name and fans load asynchronously, and both must be in before the header and fan
        // checks run.
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return "主播1".equals(name.getText().toString()) && fans().getAdapter() != null;
            }
        });
        assertEquals(live.location, text(R.id.tv_address).getText().toString());
        assertEquals("60", text(R.id.tv_fans_number).getText().toString());
        assertEquals(3, fans().getAdapter().getItemCount());
        // Opening the room registers the user as a viewer on the server.
        assertTrue(standIn.server.live.live(live.id).viewers.contains(me.id));

        // the header refreshes on its timer
        live.viewers.add(105);
        // Advancing the main looper by 302 seconds lets the header's timer fire; the online count
        // then reads 2, the user plus the added viewer 105.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(302));
        waitText(R.id.tv_online_number, "2");

        // a fan's avatar opens the card of that user
        layout(fans());
        fans().findViewHolderForAdapterPosition(0).itemView.performClick();
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(card instanceof OtherUserPhotoPopupWindow);
        assertTrue(card.isShowing());
        card.dismiss();

        // the chat room is joined: a member coming in is greeted
        waitJoined();
        // The anchor's message arrives wrapped in a font tag, and the caption shows its text
        // without the markup.
        sayAs("主播1", "<font color= #ffffff>欢迎大家</font>");
        waitCaption("欢迎主播1来到直播间");
        waitCaption("主播1 : 欢迎大家");
        // Takes the room through pause, stop and destroy so it is torn down at the end of the
        // test.
        controller.pause().stop().destroy();
    }

    @Test
    public void anEndedLiveShowsItsFinishedState() {
        // The first live on the server has status 1, which the room shows as ended; open passes
        // flag 100 for it.
        LiveApi.Live ended = standIn.server.live.lives.get(0);
        assertEquals(1, ended.status);
        open(ended, 100);
        // One second of looper time lets the room apply the ended state before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("直播已结束", text(R.id.tv_anchor_leave).getText().toString());
        // The leave view is shown, while the chat button and the small-window button are hidden
        // but keep their space.
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_leave_view).getVisibility());
        assertEquals(View.INVISIBLE, room.findViewById(R.id.ll_logo1).getVisibility());
        assertEquals(View.INVISIBLE, room.findViewById(R.id.small).getVisibility());
    }

    @Test
    public void chatSendsIntoTheRoomAndShowsOtherMembersWithAClickableName() {
        open(live, 0);
        waitJoined();
        // The chat button opens the send bar.
        Screens.tap(room, R.id.ll_logo1);
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_send_msg).getVisibility());
        Screens.type(room, R.id.et_message, "大家好<b>");
        Screens.tap(room, R.id.tv_send_message);
        // The user's own text, "<b>" included, is shown literally after the display name and not
        // read as markup.
        waitCaption("小明 : 大家好<b>");

        sayAs("路人甲", "<font color= #ffffff>主播好</font>");
        // Another member's font-tagged message is shown as plain text after the name.
        int row = waitCaption("路人甲 : 主播好");
        Spanned text = (Spanned) caption(row).getText();
        // There is exactly one clickable span, the sender's name; clicking it shows a toast with
        // that name.
        ClickableSpan[] tags = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, tags.length);
        tags[0].onClick(caption(row));
        Screens.waitToast("路人甲");

        // a link in another member's message is shown as plain text, a picture other than the hot icon is not drawn
        sayAs("路人乙", "<a href='http://elsewhere.example/'>点我</a><img src='" + R.drawable.like1 + "'/>");
        // The link text 点我 still appears in the caption.
        text = (Spanned) caption(waitCaption("路人乙 : 点我")).getText();
        assertEquals(0, text.getSpans(0, text.length(), URLSpan.class).length);
        // The image span is still there, but its drawable is made from some other resource.
        Drawable picture = text.getSpans(0, text.length(), ImageSpan.class)[0].getDrawable();
        assertNotEquals(R.drawable.like1, shadowOf(picture).getCreatedFromResId());
    }

    @Test
    public void followHidesTheButtonAndTellsTheRoom() {
        open(live, 0);
        waitJoined();
        final View follow = room.findViewById(R.id.rl_follow);
        // Both the follow button and the viewer entry are awaited before the click.
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return follow.getVisibility() == View.VISIBLE && live.viewers.contains(me.id);
            }
        });
        follow.performClick();
        // Besides the toast and the hidden button, the server records the follow for anchor 101
        // and sets the user's points on this live to 50, and the room is told through a caption.
        Screens.waitToast("关注成功");
        assertEquals(View.GONE, follow.getVisibility());
        assertTrue(standIn.server.live.follows(me.id, 101));
        assertEquals(Integer.valueOf(50), live.points.get(me.id));
        waitCaption("小明 : 关注了主播1");
    }

    @Test
    public void aProductAddedFromThePanelIsInTheShopsCart() {
        open(live, 0);
        waitJoined();
        // The third bottom button opens the product panel, whose list is filled asynchronously.
        Screens.tap(room, R.id.ll_logo3);
        final RecyclerView products = room.findViewById(R.id.produt_list);
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return products.getAdapter() != null;
            }
        });
        // With products present, the cart area is visible and its empty placeholder is hidden.
        assertEquals(View.VISIBLE, room.findViewById(R.id.lay_audience_shopcart_show).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.lay_audience_shopcart_null).getVisibility());
        layout(products);
        View row = products.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小米手机", ((TextView) row.findViewById(R.id.txt_produttitle)).getText().toString());
        assertEquals("¥199.00", ((TextView) row.findViewById(R.id.txt_produtprice)).getText().toString());
        // Adding to cart posts a caption and records "1002 by <user id>" in the server's goods for
        // this live.
        row.findViewById(R.id.txt_addcar).performClick();
        waitCaption("小明 : 将小米手机加入了购物车");
        assertEquals(Collections.singletonList("1002 by " + me.id), standIn.server.room.goods.get(live.id));

        // Tapping the row itself opens the product detail with the same product id, 1002.
        row.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1002", detail.getStringExtra("sp_id"));

        // opening a product grew the video over the panel; opened again, the panel takes taps
        Screens.tap(room, R.id.ll_logo3);
        // One second of looper time lets the panel finish opening before the on-screen tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.tapOnScreen(room, room.findViewById(R.id.img_gotocart));
        // The cart screen lists the single product added above once its adapter is filled.
        final ListView cart = (ListView) Screens.next().findViewById(R.id.lv_shop_cart);
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return cart.getAdapter() != null && cart.getAdapter().getCount() == 1;
            }
        });

        // a tap on the background closes the panel as the video grows; the bottom bar takes taps
        Screens.tap(room, R.id.rl_background);
        // One second lets the panel close; iv_02 is then no longer shown, and the chat button in
        // the bottom bar receives the on-screen tap again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(room.findViewById(R.id.iv_02).isShown());
        Screens.tapOnScreen(room, room.findViewById(R.id.ll_logo1));
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_send_msg).getVisibility());
    }

    @Test
    public void soldOutProductsCannotBeAdded() {
        // Product 1002 is set to zero stock before the room opens, so row 0 shows it as sold out
        // and row 1 holds the in-stock product.
        standIn.server.shop.product("1002").stockNum = 0;
        open(live, 0);
        Screens.tap(room, R.id.ll_logo3);
        final RecyclerView products = room.findViewById(R.id.produt_list);
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return products.getAdapter() != null;
            }
        });
        layout(products);
        View soldOut = products.findViewHolderForAdapterPosition(0).itemView;
        View inStock = products.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.tv_product_null).getVisibility());
        assertEquals(View.GONE, soldOut.findViewById(R.id.txt_addcar).getVisibility());
        assertEquals(View.GONE, inStock.findViewById(R.id.tv_product_null).getVisibility());
        assertEquals(View.VISIBLE, inStock.findViewById(R.id.txt_addcar).getVisibility());
        // a recycled row of a sold-out product shows the button again for one in stock
        products.getAdapter().bindViewHolder(products.findViewHolderForAdapterPosition(0), 1);
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.txt_addcar).getVisibility());
    }

    @Test
    public void likesAddHeartsAndTheFansLinkOpensTheRankingOfThisLive() {
        ActivityController<VideoPlayerActivity> controller = open(live, 0);
        ViewGroup hearts = room.findViewById(R.id.lay_like);
        // the window gains focus once laid out, as on a device
        controller.windowFocusChanged(true);
        // Each click on the like area adds one heart view, so two clicks add two children.
        int before = hearts.getChildCount();
        hearts.performClick();
        hearts.performClick();
        assertEquals(before + 2, hearts.getChildCount());

        // The fans link opens the ranking with the anchor id and this live's id, both as strings.
        Screens.tap(room, R.id.ll_fans_hot);
        Intent ranking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FansRankingSecActivity.class.getName(), ranking.getComponent().getClassName());
        assertEquals("101", ranking.getStringExtra("anchorUserId"));
        assertEquals(String.valueOf(live.id), ranking.getStringExtra("vlId"));
    }

    @Test
    public void shareTellsTheRoomOrShowsTheMissingClient() {
        open(live, 0);
        waitJoined();
        // A share to one client succeeds with a toast and a caption in the room.
        share(R.id.tv_share_wechat);
        Screens.waitToast("分享成功");
        waitCaption("小明 : 分享了直播");

        // The property is set only around the QQ share and cleared in finally so later tests do
        // not see it; with it set, the room ends up showing a ShareDialog, which is awaited.
        System.setProperty("sharesdk.absent", "QQ");
        try {
            share(R.id.tv_share_qq);
            waitFor(new StandInServer.Condition() {
                @Override
                public boolean met() {
                    return ShadowDialog.getLatestDialog() instanceof ShareDialog;
                }
            });
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
        } finally {
            System.clearProperty("sharesdk.absent");
        }
    }

    @Test
    public void theSmallWindowPlaysDragsAndReopensTheRoomWithItsIds() {
        open(live, 0);
        // The small-window button finishes the room and starts PlayerService; the test builds the
        // service from that started intent and delivers it as start id 1.
        Screens.tap(room, R.id.small);
        assertTrue(room.isFinishing());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class, started).create().startCommand(0, 1);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(
                service.get().getSystemService(Service.WINDOW_SERVICE))).getViews();
        // The floating player is the last view added to the service's window manager.
        View overlay = windows.get(windows.size() - 1);
        View surface = overlay.findViewById(R.id.player_surface);

        // Drags from (10, 10) to (200, 300), a move of 190 right and 290 down; y ends at 265, and
        // x ends 190 below SCREEN_WIDTH − 480, the 190 being the horizontal move.
        touch(surface, MotionEvent.ACTION_DOWN, 10, 10);
        touch(surface, MotionEvent.ACTION_MOVE, 200, 300);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.getLayoutParams();
        assertEquals(265, params.y);
        // the window's right edge follows the finger on this screen's width
        assertEquals(OdySysEnv.SCREEN_WIDTH - 480 - 190, params.x);
        // a later command changes the window only; the stream plays on
        service.withIntent(new Intent(PlayerService.FULL_SCREEN)).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The FULL_SCREEN command alone leaves the service running; lifting the finger stops it,
        // and the room then opens again.
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        touch(surface, MotionEvent.ACTION_UP, 200, 300);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // The reopened room gets the same id, pull url, chat room id and anchor id it first had,
        // and PlayerService is stopped.
        room = (VideoPlayerActivity) Screens.next();
        Intent reopened = room.getIntent();
        assertEquals(String.valueOf(live.id), reopened.getStringExtra("id"));
        assertEquals(live.pullUrl, reopened.getStringExtra("pullUrl"));
        assertEquals(live.chatroomId, reopened.getStringExtra("chatroomId"));
        assertEquals(String.valueOf(live.anchorId), reopened.getStringExtra("anchorUserId"));
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(PlayerService.class.getName(), stopped.getComponent().getClassName());
        // The reopened room joins the chat room again.
        waitJoined();
    }

    @Test
    public void theSmallWindowRestartedWithoutItsIntentStops() {
        // When started with a null intent, as the system passes when it restarts a service,
        // PlayerService returns START_NOT_STICKY and stops itself.
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, Service.START_FLAG_RETRY, 1));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void exitQuitsOnceAndLeavesTheRoom() {
        ActivityController<VideoPlayerActivity> controller = open(live, 0);
        // Waits until the user counts as a viewer so that leaving can be checked.
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return live.viewers.contains(me.id);
            }
        });
        Screens.tap(room, R.id.iv_cha);
        Screens.waitFinished(room);
        controller.pause().stop().destroy();
        // The sleep and the looper idle give the leave request time to reach the server before the
        // checks.
        SystemClock.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // Finishing and then destroying the room must produce exactly one leave visit, and the
        // user is no longer a viewer.
        assertEquals(1, Collections.frequency(standIn.server.room.visits, "out " + me.id + " " + live.id));
        assertFalse(live.viewers.contains(me.id));
    }

    /**
     * Opens the room as the live list does.
     */
    private ActivityController<VideoPlayerActivity> open(LiveApi.Live target, int flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        intent.putExtra("id", String.valueOf(target.id));
        intent.putExtra("anchorUserId", String.valueOf(target.anchorId));
        intent.putExtra("chatroomId", target.chatroomId);
        intent.putExtra("pushUrl", target.pushUrl);
        intent.putExtra("pullUrl", target.pullUrl);
        // A flag of 0 means the intent carries no "flag" extra at all.
        if (flag != 0) {
            intent.putExtra("flag", flag);
        }
        // setup() takes the activity through create, start, resume and visible before the test
        // drives it.
        ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        room = controller.get();
        return controller;
    }

    private TextView text(int id) {
        return (TextView) room.findViewById(id);
    }

    private RecyclerView fans() {
        return (RecyclerView) room.findViewById(R.id.rv_fans_photos);
    }

    private void waitText(final int id, final String value) {
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return value.equals(text(id).getText().toString());
            }
        });
    }

    /**
     * Measures the width at exactly 1080 and the height at most 1920, then lays the view out at
     * its measured height, so a RecyclerView creates holders for the rows that fit.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /**
     * Waits until the room reports that it joined its chat room.
     */
    private void waitJoined() {
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                // Scans every log item under the tag "test" for the line the room writes with the
                // chat room id after joining.
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("test")) {
                    if (item.msg.equals("value.getId()===" + live.chatroomId)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Another member of the chat room says something, through the IM service's own API.
     */
    private void sayAs(String member, String html) {
        // Builds a text message to the live's chat room and sets the sender name, so the room
        // receives it as another member's.
        EMMessage message = EMMessage.createTxtSendMessage(html, live.chatroomId);
        message.setFrom(member);
        message.setChatType(EMMessage.ChatType.ChatRoom);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    private TextView caption(int position) {
        RecyclerView captions = room.findViewById(R.id.rv_caption);
        // Creates and binds a fresh holder for the position, so reading a caption does not depend
        // on layout or scrolling.
        RecyclerView.ViewHolder holder = captions.getAdapter().createViewHolder(captions, 0);
        captions.getAdapter().bindViewHolder(holder, position);
        return (TextView) holder.itemView.findViewById(R.id.tv_caption);
    }

    /**
     * Waits until a caption shows the text (images aside) and gives its row.
     */
    private int waitCaption(final String expected) {
        // A list holds the row because the anonymous condition cannot assign a local variable.
        final List<Integer> found = new ArrayList<>();
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                RecyclerView captions = room.findViewById(R.id.rv_caption);
                for (int i = 0; i < captions.getAdapter().getItemCount(); i++) {
                    // U+FFFC is the object replacement character that image spans occupy; removing
                    // it lets text around a picture match.
                    if (caption(i).getText().toString().replace("\uFFFC", "").contains(expected)) {
                        found.add(i);
                        return true;
                    }
                }
                return false;
            }
        });
        return found.get(0);
    }

    private void share(int target) {
        // The fourth bottom button shows the share sheet as a popup, and the chosen client is
        // clicked inside its content view.
        Screens.tap(room, R.id.ll_logo4);
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(target).performClick();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and the meta state is 0; the event is recycled
        // once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
