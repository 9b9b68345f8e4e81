/*
 * A test with no assertions that only runs the start. It passes unless the launch, the drawing or
 * the file write throws.
 */
package com.alnelix.martialclubsimulator.android;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.FileOutputStream;

/**
 * The start, as Android does it: launches MainActivity from the manifest, lets the main looper
 * run, prints the app's log and writes the screen to target/start.png.
 * Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        View screen = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();
        // createBitmap throws when the decor view has a zero width or height. NATIVE graphics mode
        // is what lets draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

}
