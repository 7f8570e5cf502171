/*
 * Captures screenshots of the launch flow. The test builds GuideActivity, then for eight seconds
 * checks about every 100 ms for the top visible fragment and saves a PNG whenever that name
 * changes.
 */
package com.lb.shopguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lb.shopguide.ui.activity.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (see README): launches the app from GuideActivity under Robolectric, with the stand-in server,
 * lets the splash run and writes a PNG of each screen it reaches to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws IOException {
        File dir = new File("target/screens");
        dir.mkdirs();
        // Built directly rather than through start(), so it is not tracked in controllers. Only
        // this activity's own fragments are captured, and activities it starts are not followed.
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        String last = null;
        int shot = 0;
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            Fragment top = topFragment(activity);
            // With no visible fragment the activity's class name is used. Files are numbered in
            // order, such as 01-GuideActivity.png.
            String name = top == null ? activity.getClass().getSimpleName() : top.getClass().getSimpleName();
            if (!name.equals(last)) {
                last = name;
                save(activity, new File(dir, String.format("%02d-%s.png", ++shot, name)));
            }
            idle(100);
        }
    }

    private static void save(FragmentActivity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // 720 × 1280 px is the configured 360 × 640 dp at xhdpi's density of 2. Drawing real
        // pixels relies on the native graphics mode set on the class.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
