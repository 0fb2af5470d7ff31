/*
 * Tests helpers of the game shell under Robolectric: button sizing at a fixed density, the
 * launcher app list, resource and asset lookup, and log filtering. GameHost supplies the shared
 * pieces. logs reads captured log lines by tag, and metaData is the bundle whose LOGGER_INFO entry
 * Cocos2dxLog.init is expected to read. assetsWith builds an AssetManager that holds one file.
 * logTypesAt changes that metadata and then re-runs init, so those two steps must stay in that
 * order.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.GameHost.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import org.cocos2dx.lib.Cocos2dxButton;
import org.cocos2dx.lua.models.Cocos2dxAppInfoBean;
import org.cocos2dx.lua.models.Cocos2dxMetaData;
import org.cocos2dx.lua.utils.Cocos2dxAppOperationUtils;
import org.cocos2dx.lua.utils.Cocos2dxAssetsUtils;
import org.cocos2dx.lua.utils.Cocos2dxLog;
import org.cocos2dx.lua.utils.Cocos2dxResourceHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The hdpi qualifier fixes the density at 1.5 pixels per dip. Each expected number is
     * therefore a dip size scaled by 1.5 and made a whole pixel count: 23 and 15 for the padding,
     * 8 for the corner radius and 3 for the stroke.
     */
    @Test
    @Config(qualifiers = "hdpi")
    public void buttonRoundsDipsToWholePixels() throws Exception {
        Cocos2dxButton button = new Cocos2dxButton(app);
        assertEquals(Arrays.asList(23, 15, 23, 15), Arrays.asList(button.getPaddingLeft(), button.getPaddingTop(),
                button.getPaddingRight(), button.getPaddingBottom()));
        // Layer 0 of the LayerDrawable that the button currently shows is the shape whose corners
        // and stroke are checked.
        GradientDrawable normal = (GradientDrawable) ((LayerDrawable) button.getBackground().getCurrent()).getDrawable(0);
        // getCornerRadii gives eight values, an x and a y for each corner. Only the first, the
        // top-left x radius, is checked.
        assertEquals(8f, normal.getCornerRadii()[0], 0f);
        // GradientDrawable has no public getter for stroke width, so the test reads the private
        // mStrokeWidth field of its constant state. If the platform renames that field, this line
        // breaks, not the button.
        Field strokeWidth = normal.getConstantState().getClass().getDeclaredField("mStrokeWidth");
        strokeWidth.setAccessible(true);
        assertEquals(3, strokeWidth.get(normal.getConstantState()));
    }

    /**
     * Builds a launcher entry as the package manager reports one. The flags go on the application
     * info, where the system, stopped and updated-system bits are kept.
     */
    private static ResolveInfo launcher(String label, String packageName, String activity, int flags) {
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = activity;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.activityInfo.applicationInfo.className = packageName + ".App";
        info.activityInfo.applicationInfo.flags = flags;
        return info;
    }

    @Test
    public void installedAppsAreSortedWithoutRepeatsAndOnlyRunningUserAppsRun() {
        // Every entry answers the same main/launcher intent. Zebra is added twice with two
        // activities, to check that one package is listed only once.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcher("Zebra", "z.app", "z.Main", 0));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcher("Apple", "a.app", "a.Main", ApplicationInfo.FLAG_SYSTEM));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcher("Mango", "m.app", "m.Main", ApplicationInfo.FLAG_STOPPED));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcher("Kiwi", "k.app", "k.Main", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(main, launcher("Zebra", "z.app", "z.Second", 0));

        List<String> apps = new ArrayList<>();
        for (Cocos2dxAppInfoBean bean : Cocos2dxAppOperationUtils.getInstalledAppList(app)) {
            apps.add(bean.getAppName() + ":" + bean.isRunning());
        }
        // Names come back sorted A to Z, Zebra appears once, and the app under test is listed too.
        // Only Zebra, whose flags are 0, and the app itself report running. The system, stopped
        // and updated-system entries do not.
        assertEquals(Arrays.asList("Apple:false", "Cocos2dx Lua:true", "Kiwi:false", "Mango:false", "Zebra:true"), apps);
    }

    @Test
    public void resourceAndAssetLookups() throws Exception {
        // getRes gives the real id for a known name, 0 for an unknown one and -1 for an empty
        // name, so callers can tell the three cases apart.
        assertEquals(R.string.app_name, Cocos2dxResourceHelper.getRes(app, Cocos2dxResourceHelper.ResourceType.STRING, "app_name"));
        assertEquals(0, Cocos2dxResourceHelper.getRes(app, Cocos2dxResourceHelper.ResourceType.STRING, "no_such_name"));
        assertEquals(-1, Cocos2dxResourceHelper.getRes(app, Cocos2dxResourceHelper.ResourceType.STRING, ""));

        // The non-ASCII character checks that the text comes back exactly as written.
        final AssetManager assets = GameHost.assetsWith("data/text.txt", "龙 dragon");
        // Overriding getAssets makes loadData read this one-file manager instead of the app's own
        // assets.
        ContextWrapper context = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        assertEquals("龙 dragon", Cocos2dxAssetsUtils.getInstance().loadData(Cocos2dxAssetsUtils.DataType.File, context, "data/text.txt"));
        // A missing file gives null, not an exception.
        assertNull(Cocos2dxAssetsUtils.getInstance().loadData(Cocos2dxAssetsUtils.DataType.File, context, "data/missing.txt"));
    }

    /**
     * Sets the level, re-runs init so it reads the new value, then clears captured logs so only
     * this call's output counts. It returns the types whose message reached the tag Lua-<Type>; at
     * level Layer, for example, that is [Layer].
     */
    private List<String> logTypesAt(String level) {
        GameHost.metaData().putString(Cocos2dxMetaData.LOGGER_INFO, level);
        Cocos2dxLog.init(app);
        ShadowLog.clear();
        List<String> types = new ArrayList<>();
        for (Cocos2dxLog.Type type : Arrays.asList(Cocos2dxLog.Type.Game, Cocos2dxLog.Type.Layer, Cocos2dxLog.Type.Channel)) {
            Cocos2dxLog.log(type, "message");
            if (!logs("Lua-" + type.name()).isEmpty()) {
                types.add(type.name());
            }
        }
        return types;
    }

    @Test
    public void logLevelFromMetaData() {
        // Level 0 silences all three types, level 1 lets all of them through, and a type's name
        // lets only that type through.
        assertEquals(Collections.emptyList(), logTypesAt("0"));
        assertEquals(Arrays.asList("Game", "Layer", "Channel"), logTypesAt("1"));
        assertEquals(Collections.singletonList("Layer"), logTypesAt("Layer"));
    }
}
