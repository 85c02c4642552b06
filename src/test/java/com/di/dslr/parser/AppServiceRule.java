/*
 * A JUnit rule that gives each test its own temporary data folder, served by an AppService HTTP
 * server on a free port, and resets AppConfig's static state to point at that server. Tests then
 * replace a list with write(), build list bodies with apps() and wait on the app with waitFor,
 * which advances both real time and the Robolectric main looper.
 */
package com.di.dslr.parser;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import appservice.AppService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

/** Runs the app-service stand-in on lists a test writes (a red icon, splash Alpha/Beta, exit Gamma/Delta). */
public class AppServiceRule extends ExternalResource {
    public final TemporaryFolder dir = new TemporaryFolder();
    HttpServer server;

    @Override
    protected void before() throws Throwable {
        dir.create();
        // Port 0 lets the system choose a free port, and the real port is read back for baseUrl.
        server = AppService.start(0, dir.getRoot());
        AppConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        AppConfig.splashLinks = new ArrayList<>();
        AppConfig.exitLinks = new ArrayList<>();
        AppConfig.accountLink = AppConfig.privacyLink = "";
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.RED);
        icon.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(dir.newFile("icon.png")));
        // apps() reads baseUrl for the icon address, so these lines must come after baseUrl is
        // set.
        write(AppConfig.splashPath, "{\"privacy_link\":\"https://example.com/privacy\",\"ac_link\":\"https://example.com/apps\",\"data\":" + apps("Alpha", "Beta") + "}");
        write(AppConfig.exitPath, "{\"data\":" + apps("Gamma", "Delta") + "}");
    }

    @Override
    protected void after() {
        server.stop(0);
        dir.delete();
    }

    public String apps(String... names) {
        StringBuilder json = new StringBuilder("[");
        for (String name : names) {
            // The separator check works because the builder holds only "[" before the first item:
            // apps("A", "B") gives [{A item},{B item}]. Names are inserted as they stand.
            json.append(json.length() > 1 ? "," : "").append("{\"application_name\":\"").append(name)
                    .append("\",\"application_link\":\"https://example.com/").append(name)
                    .append("\",\"icon_link\":\"").append(AppConfig.baseUrl).append("/icon.png\"}");
        }
        return json.append("]").toString();
    }

    public void write(String path, String json) throws Exception {
        // The server maps a GET of path/<appVersion> or of path/<appVersion>.json to this file;
        // mkdirs creates the list's folder the first time it is used.
        File file = new File(dir.getRoot(), path + "/" + AppConfig.appVersion + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
    }

    /** Lets the app's threads and the main looper run until done holds (10 s at most). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            // idleFor moves the looper clock 50 ms ahead and runs whatever falls due, so delayed
            // posts fire too, while the sleep gives background threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.call());
    }
}
