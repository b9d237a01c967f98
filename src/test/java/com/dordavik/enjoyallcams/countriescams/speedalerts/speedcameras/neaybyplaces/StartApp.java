/*
 * Runs the app headless under Robolectric as a start command, following the screens that open on
 * their own and dumping each one's visible texts and a PNG snapshot. Each step builds the activity
 * from the current intent, lets seven seconds of posted work run, prints and draws the decor view,
 * then takes the next started activity as the following intent. The walk stops after ten screens,
 * when no activity starts, or when the next intent names no component or names another package.
 */
package com.dordavik.enjoyallcams.countriescams.speedalerts.speedcameras.neaybyplaces;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): launches the app as Android does, from the manifest's launcher activity, follows the
 * screens that open by themselves until one waits for the user, prints each screen's class and texts and saves a PNG of
 * it under target/screens/. With -Dstart.screen=CLASS it opens that screen instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = AppHost.start();
        // An empty property means starting from the manifest's launcher. A bare class name gets
        // the package prefix, so "dashboard" becomes the package name plus ".dashboard".
        String screen = System.getProperty("start.screen", "");
        Intent intent;
        if (screen.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setClassName(app, screen.contains(".") ? screen : app.getPackageName() + "." + screen)
                    .putExtra("startedBy", "start");
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // The ten-step cap ends a chain of screens that keep opening one another.
        for (int step = 1; intent != null && step <= 10; step++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Seven simulated seconds let delayed posts run, so a screen that moves on by a timer
            // has already started its successor.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
            System.out.println("== Screen " + step + ": " + type.getSimpleName());
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            File png = new File(dir, String.format("%02d-%s.png", step, type.getSimpleName()));
            // The bitmap takes the size of the laid-out decor view, which the w360dp-h640dp-hdpi
            // qualifier fixes. NATIVE graphics mode makes the draw produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (picture: " + png.getPath() + ")");
            intent = shadowOf(app).getNextStartedActivity();
            // An intent with no component, or one for another package, cannot be built as an
            // activity here, so it is printed and the walk ends.
            if (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getPackageName().equals(app.getPackageName()))) {
                System.out.println("-> leaves the app: " + intent);
                intent = null;
            }
        }
    }

    private static void printTexts(View view) {
        // A hidden view is skipped along with its whole subtree. Empty texts are not printed, and
        // line breaks are flattened to spaces so each text stays on one line.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
