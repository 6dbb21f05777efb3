/*
 * Drives the anchor's cover screen against the server of the StandInServer rule: choosing and
 * cropping a cover picture that is uploaded, picking products, reusing the last live when offered,
 * refusing to start without a title or cover, and showing the location. Each test logs the known
 * user in first and keeps the live-side person, whose id later finds the created live on the
 * server. Results of started screens are handed back by hand through giveResult or receiveResult,
 * and the server's lives and uploads are read directly to check what the screen sent.
 */
package com.garlavio.p2p.live.anchor.cover;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlavio.p2p.Screens;
import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.anchor.live.AnchorVideoPlayActivity;
import com.odysaxx.photograph.PhotoPickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import shopserver.LiveApi;

import static com.garlavio.p2p.Screens.KNOWN;
import static com.garlavio.p2p.Screens.tap;
import static com.garlavio.p2p.Screens.type;
import static com.garlavio.p2p.live.anchor.Anchor.giveResult;
import static com.garlavio.p2p.live.anchor.Anchor.nextIntent;
import static com.garlavio.p2p.live.anchor.Anchor.openCover;
import static com.garlavio.p2p.live.anchor.Anchor.recommend;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoverActivityTest {
    /**
     * Gives each test a running server whose lives and uploads are read back in the assertions.
     */
    @Rule
    public StandInServer standIn = new StandInServer();
    private LiveApi.Person me;

    @Before
    public void logIn() {
        Screens.loginWithPassword(KNOWN, "123456");
        // Looks the user up by the token the login stored in app preferences, so me.id is the
        // anchor whose live the tests read back.
        me = standIn.server.live.me(OdyApplication.getValueByKey("token", ""));
    }

    @After
    public void noPlace() {
        // One test sets this location property; clearing it keeps that place from reaching the
        // next test, where the cover should show the not-found text.
        System.clearProperty("amap.location");
    }

    @Test
    public void createsALiveWithCoverFromTheGalleryTitleAndTwoProducts() throws Exception {
        // a picture on the device
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        // A media row is inserted and its DATA path read back, then a three-byte file is written
        // at that path so a real file stands behind the row the picker lists.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "beach.jpg");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Cursor inserted = media.query(media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        inserted.moveToFirst();
        File picture = new File(inserted.getString(0));
        inserted.close();
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        final CoverActivity cover = openCover();
        tap(cover, R.id.iv_cover_user_title);
        // The title image opens a popup window; its select-photo entry starts the photo picker.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_select_photo).performClick();
        Activity picker = Screens.next();
        assertTrue(picker instanceof PhotoPickerActivity);
        GridView photos = picker.findViewById(com.garlavio.p2p.R.id.gv_photo_picker);
        assertEquals(2, photos.getAdapter().getCount()); // the camera, then the picture
        // Position 1 is the picture, after the camera cell at 0.
        photos.performItemClick(null, 1, 1);
        // The picker's choice reaches the cover only through giveResult, which first waits for the
        // picker to finish.
        giveResult(cover, picker);

        // the system's crop screen answers with the cropped picture
        Intent crop = nextIntent();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(picture), crop.getData());
        // Answers the crop with a 250 by 250 bitmap under data; the next test covers an answer
        // without one.
        shadowOf(cover).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
        // The change-photo label turning visible is taken as the sign that the cover was set and
        // uploaded.
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return cover.findViewById(R.id.tv_cover_change_user_photo).getVisibility() == View.VISIBLE;
            }
        });
        // The user.jpg the cover wrote in its external files directory must match the bytes the
        // server stored under its first upload path.
        assertArrayEquals(Files.readAllBytes(new File(cover.getExternalFilesDir(null), "user.jpg").toPath()),
                standIn.server.anchor.uploads.get("/upload/1.jpg"));

        tap(cover, R.id.iv_cover_add_product);
        Activity select = Screens.next();
        ListView favorites = select.findViewById(R.id.lv_favorite);
        // Recommends the first two favorites; the picker's sure button then carries both back.
        recommend(favorites, 0);
        recommend(favorites, 1);
        tap(select, R.id.tv_select_product_sure);
        giveResult(cover, select);
        GridView grid = cover.findViewById(R.id.gv_cover_product_show);
        // Two products plus the cell that adds more give 3.
        assertEquals(3, grid.getAdapter().getCount());
        // the last cell opens the picker with the two; confirming keeps them
        grid.performItemClick(null, 2, 2);
        select = Screens.next();
        assertEquals("已选2件", ((TextView) select.findViewById(R.id.tv_select_product_sure)).getText().toString());
        tap(select, R.id.tv_select_product_sure);
        giveResult(cover, select);
        // Confirming without changes leaves the grid at 3 rather than adding the two again.
        assertEquals(3, grid.getAdapter().getCount());

        type(cover, R.id.et_cover_livename, "海边直播");
        tap(cover, R.id.tv_cover_start_live);
        // nextIntent waits for the start, so the room intent is read before the cover has
        // finished.
        Intent room = nextIntent();
        Screens.waitFinished(cover);
        LiveApi.Live live = standIn.server.live.liveOf(me.id);
        assertEquals("海边直播", live.title);
        assertEquals("http://img.shop.example/upload/1.jpg", live.coverUrl);
        // The ids are compared as an ordered list, so the order in which the picker hands them
        // over matters here.
        assertEquals(Arrays.asList("1003", "1001"), live.mpIds);
        assertEquals(AnchorVideoPlayActivity.class.getName(), room.getComponent().getClassName());
        // The room gets the live's fields as string extras; numeric ids are turned into strings
        // with "" + id.
        assertEquals("" + live.id, room.getStringExtra("id"));
        assertEquals("" + me.id, room.getStringExtra("anchorUserId"));
        assertEquals(live.chatroomId, room.getStringExtra("chatroomId"));
        assertEquals(live.pushUrl, room.getStringExtra("pushUrl"));
        assertEquals(live.pullUrl, room.getStringExtra("pullUrl"));
    }

    @Test
    public void uploadsTheCropFileWhenTheCropReturnsNoPicture() throws Exception {
        final CoverActivity cover = openCover();
        byte[] cropped = {4, 5, 6};
        Files.write(new File(cover.getExternalFilesDir(null), "user.jpg").toPath(), cropped);
        // Calls the result handler directly with an intent lacking the data bitmap, so the cover
        // must upload the crop file already on disk.
        cover.onActivityResult(CoverActivity.PHOTO_REQUEST_CUT, Activity.RESULT_OK, new Intent());
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return cover.findViewById(R.id.tv_cover_change_user_photo).getVisibility() == View.VISIBLE;
            }
        });
        assertArrayEquals(cropped, standIn.server.anchor.uploads.get("/upload/1.jpg"));
    }

    @Test
    public void reusesTheLastLivesTitleCoverAndProducts() {
        LiveApi.Live last = lastLive();
        final CoverActivity cover = openCover();
        // With an ended live on record the cover shows the offer dialog; sure takes that live's
        // title, cover and products.
        AlertDialog dialog = waitDialog();
        dialog.findViewById(R.id.tv_sure).performClick();
        final GridView grid = cover.findViewById(R.id.gv_cover_product_show);
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                // One product, 1004, plus the add cell gives 2.
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 2;
            }
        });
        assertEquals("上次的直播", ((TextView) cover.findViewById(R.id.et_cover_livename)).getText().toString());

        tap(cover, R.id.tv_cover_start_live);
        Screens.waitFinished(cover);
        LiveApi.Live live = standIn.server.live.liveOf(me.id);
        // A new live is made rather than the ended one reopened, yet it keeps the last cover and
        // products.
        assertTrue(live.id != last.id);
        assertEquals(last.coverUrl, live.coverUrl);
        assertEquals(Collections.singletonList("1004"), live.mpIds);
    }

    @Test
    public void refusesToStartWithoutTitleOrCover() {
        lastLive();
        // Counted before any attempt so the end can show that no live was created.
        int lives = standIn.server.live.lives.size();
        CoverActivity cover = openCover();
        // leaving the offer unanswered sets no cover
        waitDialog().cancel();
        tap(cover, R.id.tv_cover_start_live);
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        // a title of blanks is no title
        type(cover, R.id.et_cover_livename, "   ");
        // Reset so the assertion reads the toast from this tap, not the same text left from the
        // earlier one.
        ShadowToast.reset();
        tap(cover, R.id.tv_cover_start_live);
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        type(cover, R.id.et_cover_livename, "新的直播");
        tap(cover, R.id.tv_cover_start_live);
        // With a title the check moves on to the cover, still unset after cancelling.
        assertEquals("请设置直播封面", ShadowToast.getTextOfLatestToast());

        // turning the offer down clears it
        cover = openCover();
        waitDialog().findViewById(R.id.tv_deny).performClick();
        type(cover, R.id.et_cover_livename, "新的直播");
        tap(cover, R.id.tv_cover_start_live);
        assertEquals("请设置直播封面", ShadowToast.getTextOfLatestToast());
        assertFalse(cover.isFinishing());
        // Refusal keeps the screen open and the server's live count unchanged.
        assertEquals(lives, standIn.server.live.lives.size());

        // the server cannot be reached
        cover = openCover();
        waitDialog().findViewById(R.id.tv_sure).performClick();
        // Stopping the server after the offer was taken makes the create request fail.
        standIn.server.stop();
        tap(cover, R.id.tv_cover_start_live);
        Screens.waitToast("网络出错，创建失败");
        assertFalse(cover.isFinishing());
    }

    @Test
    public void showsTheProvinceOrFindMeAndLocatesAgainOnTap() {
        final CoverActivity cover = openCover();
        final TextView place = cover.findViewById(R.id.tv_cover_location);
        // Without the location property the screen shows the not-found text.
        waitText(place, "找不到我");
        // Province, city, latitude and longitude, comma separated; after a tap locates again the
        // screen shows the first field.
        System.setProperty("amap.location", "浙江省,杭州市,30.27,120.15");
        tap(cover, R.id.tv_cover_location);
        waitText(place, "浙江省");
    }

    private LiveApi.Live lastLive() {
        // An ended live with the single product 1004 for the cover screen to offer again.
        LiveApi.Live last = standIn.server.live.newLive(me, "上次的直播", "http://img.shop.example/live/last.png");
        last.mpIds.add("1004");
        standIn.server.live.end(last);
        return last;
    }

    private static AlertDialog waitDialog() {
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                // the offer, not the loading dialog shown while it is asked for
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                // The offer is told apart from the loading dialog by having a sure button.
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_sure) != null;
            }
        });
        // Read again after the wait, which ended once the latest dialog was the offer.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Polls until the text equals the expected string exactly.
     */
    private static void waitText(final TextView view, final String text) {
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return text.equals(view.getText().toString());
            }
        });
    }
}
