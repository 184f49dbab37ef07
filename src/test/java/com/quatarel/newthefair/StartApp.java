package com.quatarel.newthefair;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The host's part, not a test: starts the app as a launcher does (the manifest's LAUNCHER activity
 * under the application, against the backend stand-in), follows each activity it starts and writes
 * a picture of each screen to target/screens/. Run it with: mvn -B test -Dtest=StartApp
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Follows at most five screens, and stops when an activity starts nothing or starts an
        // intent with no component.
        for (int screen = 1; intent != null && intent.getComponent() != null && screen <= 5; screen++) {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Activity activity = launch(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent);
            // 3500 ms covers the splash timer and the advert's 3-second countdown, so each screen
            // has started its next one.
            runFor(3500);
            snap(activity, new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"));
            intent = startedBy(activity);
        }
    }

    private static void snap(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws for a width or height of 0, which a decor view has if it was
        // never laid out; 1×1 is the floor.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
