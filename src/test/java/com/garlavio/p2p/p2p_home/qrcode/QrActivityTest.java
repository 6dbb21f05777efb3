/*
 * Robolectric test of the QR screen after a password login, with native graphics so bitmaps hold
 * real pixels. It waits until both the code image and the phone text are set. It then checks the
 * phone, the shop title built from the user's nickname, and the link that the code decodes to.
 * Finally it long-presses the code and confirms the dialog, then reads back the file path from the
 * toast and decodes that file too.
 */
package com.garlavio.p2p.p2p_home.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.Screens;
import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.p2p_home.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrActivityTest {
    /**
     * Start of the success toast. The rest of the toast text is the saved file's path, which the
     * test cuts off and opens.
     */
    private static final String SAVED = "成功保存图片到";

    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void showsTheShopAndItsLinkAndSavesTheCode() throws Exception {
        Screens.loginWithPassword(Screens.KNOWN, "123456");
        final Activity qr = Screens.open("qr");
        final ImageView code = qr.findViewById(R.id.iv_qr);
        final TextView phone = qr.findViewById(R.id.tv_userphone);
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return code.getDrawable() != null && phone.getText().length() > 0;
            }
        });
        assertEquals(Screens.KNOWN, phone.getText().toString());
        assertEquals(standIn.server.login.user(Screens.KNOWN).nickname + "的小店",
                ((TextView) qr.findViewById(R.id.tv_username)).getText().toString());
        String link = "http://m.shop.example/shop/index.html?shop=" + Screens.KNOWN;
        // Decoding the bitmap with ZXing checks what the code says, not just that some image was
        // set.
        assertEquals(link, decode(((BitmapDrawable) code.getDrawable()).getBitmap()));

        code.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith(SAVED));
        byte[] saved = Files.readAllBytes(Paths.get(toast.substring(SAVED.length())));
        assertEquals(link, decode(BitmapFactory.decodeByteArray(saved, 0, saved.length)));
    }

    /**
     * Copies the bitmap's ARGB pixels row by row (stride equal to the width) into one array and
     * binarizes it with HybridBinarizer. It then reads a single QR code. QRCodeReader throws when
     * it finds no code, which fails the test.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(width, height, pixels)))).getText();
    }
}
