/*
 * Checks the notch query under Robolectric on simulated devices, each with a fresh notch-fit
 * singleton. TableGameActivity can add a game table of its own to the assets, and it records
 * whether any window attribute change happens off the main looper; every test fails if one does.
 * notchType sets the device model and manufacturer, starts the game and makes the scripts' notch
 * query.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.GameHost.assetsWith;
import static org.cocos2dx.lua.GameHost.call;
import static org.cocos2dx.lua.GameHost.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetManager;
import android.os.Looper;
import android.view.WindowManager;

import org.cocos2dx.lua.plugin.notchfit.Cocos2dxNotchFit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;

/**
 * The notch query and the rules behind it, each on a device that the notch check meets first.
 */
@RunWith(RobolectricTestRunner.class)
public class NotchFitTest {
    /** The game's own data/config/notch.json; null when the game ships none. */
    static String gameTable;

    /** Whether a window attribute changed on another thread than the UI thread. */
    static boolean changedOffTheUiThread;

    /** The game, with the game's table among its assets. */
    public static class TableGameActivity extends Cocos2dxGameActivity {
        private AssetManager assets;

        @Override
        public AssetManager getAssets() {
            try {
                // The assets are built once per activity, and only when a table is set; otherwise
                // the normal assets are used.
                if (gameTable != null && assets == null) {
                    assets = assetsWith("data/config/notch.json", gameTable);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return assets != null ? assets : super.getAssets();
        }

        @Override
        public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
            // The |= keeps the flag set once any change has been seen off the main looper.
            changedOffTheUiThread |= Looper.myLooper() != Looper.getMainLooper();
            super.onWindowAttributesChanged(params);
        }
    }

    @Before
    public void newDevice() throws Exception {
        // Clears the private static singleton so that the next game start runs the notch check
        // again for the new device.
        Field instance = Cocos2dxNotchFit.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        gameTable = null;
        changedOffTheUiThread = false;
    }

    @After
    public void windowChangedOnlyOnTheUiThread() {
        assertFalse(changedOffTheUiThread);
    }

    private static String notchType(String model, String manufacturer) throws Exception {
        ShadowBuild.setModel(model);
        ShadowBuild.setManufacturer(manufacturer);
        startGame(TableGameActivity.class);
        return call("call_get_iphone_type", "", "");
    }

    @Test
    public void notchQueryAnswersFromTheBundledTable() throws Exception {
        // The default Robolectric device answers "android 0", and a model listed in the bundled
        // table answers "android 1".
        assertEquals("android 0", notchType("robolectric", "robolectric"));
        newDevice();
        assertEquals("android 1", notchType("vivo X21A", "VIVO"));
    }

    @Test
    public void gameTableWinsOverTheBundledOne() throws Exception {
        // The game's table matches model Z1 with manufacturer "Zed" despite the case difference.
        // It also replaces the bundled table, so a model listed only in the bundled one answers 0.
        String table = "[{\"MODEL\":\"Z1\",\"MANUFACTURER\":\"zed\",\"isOffset\":1}]";
        gameTable = table;
        assertEquals("android 1", notchType("Z1", "Zed"));
        newDevice();
        gameTable = table;
        assertEquals("android 0", notchType("vivo X21A", "vivo"));
    }

    @Test
    public void gameTableNotWrappedInBracketsFallsBackToTheBundledOne() throws Exception {
        // A single object instead of an array is not used as a table, so the bundled answer
        // stands.
        gameTable = "{\"MODEL\":\"vivo X21A\",\"MANUFACTURER\":\"vivo\",\"isOffset\":0}";
        assertEquals("android 1", notchType("vivo X21A", "vivo"));
    }

    @Test
    public void entryWithoutBothKeysIsSkipped() throws Exception {
        // The first entry lacks MANUFACTURER and is skipped; the second entry matches.
        gameTable = "[{\"MODEL\":\"Z1\",\"isOffset\":1},{\"MODEL\":\"Z1\",\"MANUFACTURER\":\"zed\",\"isOffset\":1}]";
        assertEquals("android 1", notchType("Z1", "zed"));
    }

    @Test
    public void vendorNotchFitsTheWindowIntoTheCutout() throws Exception {
        // Declares the vendor's notch feature so that its handler reports a notch. The window must
        // then use cutout mode 1, LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertEquals("android 1", notchType("PBEM00", "OPPO"));
        assertEquals(1, AppInterface.getActivity().getWindow().getAttributes().layoutInDisplayCutoutMode);
    }
}
