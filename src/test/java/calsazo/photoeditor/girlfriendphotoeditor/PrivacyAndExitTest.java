/*
 * Covers the privacy policy screen and the exit screen, whose app list is fetched from
 * Exit_Activity.APP_LIST_URL. The list tests point that static URL either at a local JDK
 * HttpServer serving a JSON list and two PNG icons or at a port with nothing listening. They then
 * poll the main looper until rows, icons or a toast appear. freshQueue clears
 * VolleySingleton.instance before each test so no request queue from an earlier test is reused.
 * openExit reaches the exit screen through back on the home screen.
 */
package calsazo.photoeditor.girlfriendphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import app.editing.PrivacyWebViewClient;
import app.editing.VolleySingleton;

import calsazo.photoeditor.girlfriendphotoeditor.Activity.Exit_Activity;
import calsazo.photoeditor.girlfriendphotoeditor.Activity.PrivacyPolicyActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

/**
 * The privacy policy page, and the exit screen's app list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrivacyAndExitTest {

    @Before
    public void freshQueue() {
        VolleySingleton.instance = null;
    }

    @Test
    public void policyPageLoadsAndAcceptExits() {
        Activity main = AppDriver.launch();
        main.findViewById(R.id.btn_privacy_policy).performClick();
        PrivacyPolicyActivity policy = AppDriver.follow(main);
        // The web view's last load must be the policy page address, handled by a
        // PrivacyWebViewClient.
        assertEquals("https://privacy.example/p/blog-page.html", shadowOf(policy.webView).getLastLoadedUrl());
        assertTrue(shadowOf(policy.webView).getWebViewClient() instanceof PrivacyWebViewClient);
        // Accepting kills the app's own process.
        policy.acceptButton.performClick();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void exitScreenListsTheServedApps() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        int[] colours = {0xFFFF0000, 0xFF0000FF};
        for (int i = 0; i < 2; i++) {
            // Each icon is a 16x16 PNG of one colour, written to a temp file and served as bytes.
            byte[] icon = Files.readAllBytes(AppDriver.picture(File.createTempFile("icon", ".png"), 16, 16, colours[i]).toPath());
            serve(server, "/icon" + i + ".png", icon);
        }
        // The JSON names two apps, each with its icon's URL on this same server.
        serve(server, "/apps.json", ("{\"apps\":[{\"name\":\"First\",\"icon\":\"" + base + "/icon0.png\"},"
                + "{\"name\":\"Second\",\"icon\":\"" + base + "/icon1.png\"}]}").getBytes("UTF-8"));
        server.start();
        try {
            Exit_Activity.APP_LIST_URL = base + "/apps.json";
            Exit_Activity exit = openExit();
            // Waits until both rows exist and row 1 shows a 16-pixel-wide bitmap, i.e. the served
            // icon rather than whatever image the row held before.
            AppDriver.idleUntil(() -> exit.listView.getChildCount() == 2 && iconLoaded(exit, 1));
            // The progress dialog must be dismissed once the list has arrived.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            for (int i = 0; i < 2; i++) {
                assertEquals(i == 0 ? "First" : "Second", ((TextView) exit.listView.getChildAt(i).findViewById(R.id.app_name)).getText());
                Bitmap icon = ((BitmapDrawable) ((ImageView) exit.listView.getChildAt(i).findViewById(R.id.iv_app_icon)).getDrawable()).getBitmap();
                // Pixel (8, 8) is the middle of a 16x16 icon.
                assertEquals(colours[i], icon.getPixel(8, 8));
            }
        } finally {
            // The server is stopped in finally so a failed assertion does not leave its port open.
            server.stop(0);
        }
    }

    @Test
    public void exitScreenWithoutServerSaysNoInternet() throws Exception {
        // Binding and at once closing a ServerSocket yields a local port with nothing listening,
        // so the fetch fails to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            Exit_Activity.APP_LIST_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/apps.json";
        }
        openExit();
        AppDriver.idleUntil(() -> "No Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        // A failed fetch must show this toast and also dismiss the progress dialog.
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    static Exit_Activity openExit() {
        Activity main = AppDriver.launch();
        main.onBackPressed();
        Exit_Activity exit = AppDriver.follow(main);
        // The progress dialog is already the latest dialog as soon as the screen opens.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        return exit;
    }

    static boolean iconLoaded(Exit_Activity exit, int row) {
        // Each poll advances the main looper by 150 ms, running callbacks that the image loading
        // has posted.
        ShadowLooper.idleMainLooper(150, java.util.concurrent.TimeUnit.MILLISECONDS);
        ImageView icon = exit.listView.getChildAt(row).findViewById(R.id.iv_app_icon);
        return icon.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 16;
    }

    static void serve(HttpServer server, String path, byte[] body) {
        server.createContext(path, exchange -> {
            // Declares the exact body length, writes the body and closes the exchange; the same
            // bytes answer every request on that path.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }
}
