/*
 * Robolectric test that launches MainActivity with the StandInServer rule serving its requests. It
 * polls the main looper until the recycler_view_loveguess list has rows and no visible ImageView
 * lacks a drawable. It then measures and lays out the window at 1080x1920 pixels, prints every
 * visible non-empty text in depth-first order, and saves a PNG of the drawn window.
 */
package com.garlavio.p2p;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as README says: the stand-in server, App and MainActivity under Robolectric with
 * native graphics; waits for the home tab's data, prints the texts it shows and writes
 * target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {
    /**
     * The rule starts the server before the test method and stops it afterwards, so requests made
     * during activity setup already reach it.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void start() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        // Rows alone are not enough for the screenshot, so each poll also walks the whole view
        // tree counting pictures still empty.
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                View love = activity.findViewById(com.garlavio.p2p.p2p_home.R.id.recycler_view_loveguess);
                return love != null && ((ViewGroup) love).getChildCount() > 0
                        && missingPictures(activity.getWindow().getDecorView()) == 0;
            }
        });
        View root = activity.getWindow().getDecorView();
        // 1080x1920 equals the 360x640 dp qualifier at xxhdpi, which is 3 px per dp. EXACTLY
        // forces that size whatever the content asks for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String text : texts) {
            System.out.println(text);
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/home.png");
        FileOutputStream stream = new FileOutputStream(out);
        // PNG is lossless, so the quality 100 is ignored. The target directory must already exist
        // under the working directory, or FileOutputStream throws FileNotFoundException.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /**
     * Shown pictures that Glide has not filled yet.
     */
    private static int missingPictures(View view) {
        // An INVISIBLE or GONE view counts zero together with its whole subtree, so hidden
        // pictures never hold up the wait.
        if (view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        // Each visible ImageView without a drawable counts one, so a tree holding two empty
        // pictures returns 2.
        int missing = view instanceof ImageView && ((ImageView) view).getDrawable() == null ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                missing += missingPictures(((ViewGroup) view).getChildAt(i));
            }
        }
        return missing;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Matches TextView and its subclasses, such as buttons and edit texts, with at least one
        // character. Hidden subtrees were already skipped above.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
