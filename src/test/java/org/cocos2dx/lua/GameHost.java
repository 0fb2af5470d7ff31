/*
 * Helpers shared by the game tests. startGame and call drive the game and drain the main looper so
 * that posted work is finished. received and receivedNames rebuild each Lua callback from the log
 * lines the Lua bridge writes under its TAG. logs reads log output, metaData exposes the mutable
 * manifest meta-data, and assetsWith builds an AssetManager with one extra file.
 */
package org.cocos2dx.lua;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The host's and the scripts' part in the tests: starts the game as Android would, makes the
 * scripts' calls and reads what the Lua bridge received.
 */
final class GameHost {

    /** Builds the game activity through its whole start, and waits for the notch check. */
    static <T extends Activity> T startGame(Class<T> gameClass) throws InterruptedException {
        T game = Robolectric.buildActivity(gameClass).setup().get();
        // Joins every thread named "Thread-…", the default name of an unnamed thread, for up to 5
        // s each. This lets background work started during setup finish before the looper is
        // drained.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Thread-")) {
                thread.join(5000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    /** A script's call through AppInterface; whatever it posts runs before this returns. */
    static String call(String name, String param1, String param2) {
        String result = AppInterface.callJava(name, param1, param2);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** The names that the Lua callback received, in order. */
    static List<String> receivedNames() throws Exception {
        List<String> names = new ArrayList<>();
        for (JSONObject json : received()) {
            names.add(json.getString("name"));
        }
        return names;
    }

    /** The data of each Lua callback under name, in order. */
    static List<String> received(String name) throws Exception {
        List<String> data = new ArrayList<>();
        for (JSONObject json : received()) {
            if (json.getString("name").equals(name)) {
                data.add(json.getString("data"));
            }
        }
        return data;
    }

    private static List<JSONObject> received() throws Exception {
        List<JSONObject> calls = new ArrayList<>();
        // Each callback is logged as the function name, one space, then the JSON text that
        // jsonCallback built; lines without that prefix are skipped.
        String prefix = AppInterface.LUA_CALLBACK + " ";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxLuaJavaBridge.TAG)) {
            if (item.msg.startsWith(prefix)) {
                calls.add(new JSONObject(item.msg.substring(prefix.length())));
            }
        }
        return calls;
    }

    /** The messages logged under tag, in order. */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The application's meta-data, as the code reads it. */
    static Bundle metaData() {
        // Later meta-data reads in the same test see changes to this bundle, which is how tests
        // switch the agent id and the recharge ratio.
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData;
    }

    /** The app's assets with one more text file at path. */
    static AssetManager assetsWith(String path, String text) throws Exception {
        // The zip is laid out like an APK, with the file under assets/, so the asset manager can
        // open it as one more asset path.
        File apk = File.createTempFile("assets", ".zip");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/" + path));
            zip.write(text.getBytes(UTF_8));
            zip.closeEntry();
        }
        AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        // Adds the built app's resource package and then the temp zip, so both the packaged assets
        // and the extra file can be opened; addAssetPath is called by reflection.
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, "target/app.ap_");
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        return assets;
    }
}
