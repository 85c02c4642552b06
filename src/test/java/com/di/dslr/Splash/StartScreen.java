/*
 * Runs the app's first screen against a local HTTP server fed from a data folder on disk and saves
 * the whole window as a PNG. The server listens on a fixed port, and AppConfig.baseUrl points at
 * it before the activity is built, so every request the screen makes goes to that server. The
 * window is drawn twice so that the saved picture shows the icons fully faded in.
 */
package com.di.dslr.Splash;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import appservice.AppService;
import com.di.dslr.R;
import com.di.dslr.parser.AppConfig;
import com.di.dslr.parser.AppServiceRule;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start command (README, -Dtest=StartScreen): the app from its launcher with the app-service stand-in, first screen to target/first-screen.png. */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

    @Test
    public void start() throws Exception {
        HttpServer service = AppService.start(8089, new File("stubs/appservice/data"));
        AppConfig.baseUrl = "http://127.0.0.1:8089";
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rvApplist);
        // After the first list item appears, the icon downloads get 40 more rounds of 25 ms real
        // time and 50 ms looper time.
        AppServiceRule.waitFor(() -> grid.getChildCount() > 0);
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the icons cross-fade in from their first draw on
        screen.draw(new Canvas(shot));
        shot.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/first-screen.png"));
        // Stops at once; because the port is fixed, a later run needs it free.
        service.stop(0);
    }
}
