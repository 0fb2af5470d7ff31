/*
 * Detects whether the device screen has a notch and, when it does, fits the game window around it.
 * The singleton is created on first use with the device model, the lowercased manufacturer and one
 * helper per vendor family. init(Activity) runs detection on a background thread in three ways:
 * reflective cutout insets, the vendor helper, and a model table read from local JSON. Any
 * positive result posts fitNotch to the UI thread. That method changes the window at most once per
 * instance. isNotch() reports the shared volatile flag and marks that a caller has read it.
 */
package org.cocos2dx.lua.plugin.notchfit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.plugin.notchfit.bean.Cocos2dxFlyMeNotch;
import org.cocos2dx.lua.plugin.notchfit.bean.Cocos2dxHuaWeiNotch;
import org.cocos2dx.lua.plugin.notchfit.bean.Cocos2dxMiUiNotch;
import org.cocos2dx.lua.plugin.notchfit.bean.Cocos2dxOPPONotch;
import org.cocos2dx.lua.plugin.notchfit.bean.Cocos2dxSamSungNotch;
import org.cocos2dx.lua.plugin.notchfit.bean.Cocos2dxViVoNotch;
import org.cocos2dx.lua.plugin.notchfit.factory.Cocos2dxNotchFactory;
import org.cocos2dx.lua.utils.Cocos2dxAssetsUtils;
import org.cocos2dx.lua.utils.Cocos2dxLog;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lazily created singleton that works out whether the screen has a notch and lays the game window
 * out around it. Detection runs once per init, off the UI thread, and the window is fitted on the UI
 * thread.
 */
public class Cocos2dxNotchFit {
    private static Cocos2dxNotchFit instance = null;

    /**
     * Becomes true on the first isNotch() call and is never cleared; after that, a cutout found
     * through the insets path no longer triggers a fit.
     */
    private boolean isGetData = false;

    /**
     * The detection thread, the UI thread and outside callers all write or read this flag, so it
     * is volatile to keep each thread's writes visible to the others.
     */
    private volatile boolean isNotch = false;

    /**
     * Set on the first fitNotch with a non-null window and never cleared. Because the object is a
     * singleton, the window is fitted at most once, even across several init calls.
     */
    private boolean isFitNotched = false;

    private Activity mGameActivity;

    /**
     * mModel keeps Build.MODEL as reported. mManufacturer is lowercased, and every manufacturer
     * comparison and table match uses this lowercase form.
     */
    private String mModel,mManufacturer;

    /**
     * Each helper provides isNotch(Activity) for detection and Fit(Window) for layout; only the
     * one whose family matches mManufacturer is ever called.
     */
    private Cocos2dxMiUiNotch mMiUiNotch;
    private Cocos2dxHuaWeiNotch mHuaWeiNotch;
    private Cocos2dxOPPONotch mOppoNotch;
    private Cocos2dxViVoNotch mViVoNotch;
    private Cocos2dxSamSungNotch mSamSungNotch;
    private Cocos2dxFlyMeNotch mFlyMeNotch;

    // The window may only be changed on the UI thread, so the detection thread posts each fit
    // there. Every fit then runs on one thread, one after another.
    private final Runnable fitNotchTask = new Runnable() {
        @Override
        public void run() {
            fitNotch();
        }
    };

    /**
     * Any exception here is only printed, so fields not yet assigned stay null.
     */
    private Cocos2dxNotchFit() {
        try {
            mModel = Build.MODEL;
            Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "NotchFit ==> Model : " + mModel);

            mManufacturer = Build.MANUFACTURER.toLowerCase();
            Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "NotchFit ==> MANUFACTURER : " + mManufacturer);

            Cocos2dxNotchFactory notchFactory = new Cocos2dxNotchFactory();
            mMiUiNotch = notchFactory.createNotch(Cocos2dxMiUiNotch.class);
            mHuaWeiNotch = notchFactory.createNotch(Cocos2dxHuaWeiNotch.class);
            mOppoNotch = notchFactory.createNotch(Cocos2dxOPPONotch.class);
            mViVoNotch = notchFactory.createNotch(Cocos2dxViVoNotch.class);
            mSamSungNotch = notchFactory.createNotch(Cocos2dxSamSungNotch.class);
            mFlyMeNotch = notchFactory.createNotch(Cocos2dxFlyMeNotch.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called before any fit can run, because every path uses mGameActivity; each call
     * starts a fresh detection thread.
     */
    public void init(Activity activity) {
        mGameActivity = activity;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // This only posts work to the decor view and returns. Its cutout check can
                // therefore run before or after the vendor check below, and may call fitNotch on
                // its own.
                isNotchApi();
                notchManufacture();
                // A positive vendor result skips the JSON table entirely.
                if (isNotch) {
                    mGameActivity.runOnUiThread(fitNotchTask);
                } else {
                    Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "NotchFit ==> Model :  " + mModel + " , manufacturer : " + mManufacturer);

                    // The game's own table comes first; the agent resource is used only when the
                    // first one is missing or not shaped like a JSON array.
                    String config = getLocalConfig("data/config/notch.json");
                    if(TextUtils.isEmpty(config) || !config.startsWith("[") || !config.endsWith("]")) {
                        config = getLocalConfig("agentres/PhoneNotch.json");
                    }
                    specialDeal(config, mModel, mManufacturer);
                }
            }
        }).start();
    }

    /**
     * Creates the instance on the first call. The lock with a second null check keeps concurrent
     * first calls from building two instances.
     */
    public static Cocos2dxNotchFit getInstance() {
        if (instance == null) {
            synchronized (Cocos2dxNotchFit.class) {
                if (instance == null) {
                    instance = new Cocos2dxNotchFit();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the platform to let content extend into the cutout along the short edges. This path can
     * only clear isNotch, never set it.
     */
    private void fitApi(Window window) {
        try {
            Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "NotchFit ==> fitApi : " + Build.VERSION.SDK_INT);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The field is reached by reflection, so a platform without it throws, and the catch
            // clears isNotch.
            Field layoutInDisplayCutoutModeField = lp.getClass().getDeclaredField("layoutInDisplayCutoutMode");
            Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "NotchFit ==> layoutInDisplayCutoutMode : " + layoutInDisplayCutoutModeField.get(lp));
            layoutInDisplayCutoutModeField.set(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            // The changed attributes take effect only once they are written back with
            // setAttributes.
            window.setAttributes(lp);
            Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "NotchFit ==> Window : " + window.getAttributes());
            if (layoutInDisplayCutoutModeField.get(lp) instanceof Integer) {
                int isNotchData = (Integer) layoutInDisplayCutoutModeField.get(lp);
                Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "NotchFit ==> layoutInDisplayCutoutMode Data : " + isNotchData);
                // If the mode still reads DEFAULT after writing SHORT_EDGES, the write did not take
                // effect, so the screen is treated as having no notch.
                if (isNotchData == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT) {
                    isNotch = false;
                }
            }
            Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "NotchFit ==> fitApi isNotch : " + isNotch);
        } catch (Exception e) {
            e.printStackTrace();
            isNotch = false;
        }
    }

    /**
     * The manufacturer strings are distinct, so at most one branch runs. Its Fit result replaces
     * isNotch outright, so a false return clears a notch found earlier, while an unlisted
     * manufacturer leaves the flag unchanged.
     */
    private void fitManufacturer(Window window) {
        try {
            Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "NotchFit ==> fitManufacturer : " + Build.VERSION.SDK_INT);
            if (mManufacturer.equals("xiaomi")) {
                isNotch = mMiUiNotch.Fit(window);
            }
            if (mManufacturer.equals("huawei") || mManufacturer.equals("honor")) {
                isNotch = mHuaWeiNotch.Fit(window);
            }
            if (mManufacturer.equals("oppo") || mManufacturer.equals("oneplus") || mManufacturer.equals("realme")) {
                isNotch = mOppoNotch.Fit(window);
            }
            if (mManufacturer.equals("vivo")) {
                isNotch = mViVoNotch.Fit(window);
            }
            if (mManufacturer.equals("samsung")) {
                isNotch = mSamSungNotch.Fit(window);
            }
            if (mManufacturer.equals("meizu")) {
                isNotch = mFlyMeNotch.Fit(window);
            }
            Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "fitManufacturer ==> isNotch : " + isNotch);
        } catch (Exception e) {
            e.printStackTrace();
            isNotch = false;
        }
    }

    /**
     * Called on the UI thread, either from fitNotchTask or from the decor-view callback in
     * isNotchApi. It runs the platform fit first, then the vendor fit.
     */
    private void fitNotch() {
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "NotchFit ==> initNotch : " + sdkInt + " , isFitNotch : " + isFitNotched);
            Window window = mGameActivity.getWindow();
            if(window != null) {
                if(isFitNotched) {
                    Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "NotchFit ==> isFitNotched Already");
                    return;
                }

                // The flag is set before the fit steps run, so a fit that throws or clears isNotch
                // is not retried by a later call.
                isFitNotched = true;

                // The cutout-mode field exists only on P and above; older devices rely on the
                // vendor fit alone.
                if(sdkInt >= Build.VERSION_CODES.P) {
                    fitApi(window);
                }

                fitManufacturer(window);

            } else {
                Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "NotchFit ==> initNotch , Window is Null");
                isNotch = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isNotch = false;
        }
    }

    /**
     * Turns a missing asset into an empty string, so callers only need the emptiness and bracket
     * checks. A non-null result is cast to String.
     */
    private String getLocalConfig(String file) {
        Object cacheData = Cocos2dxAssetsUtils.getInstance().loadData(Cocos2dxAssetsUtils.DataType.File, mGameActivity, file);
        //打印本地json 数据
        Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "NotchFit ==> getLocalConfig : " + file + "\ndata : " + cacheData);
        return cacheData != null ? (String)cacheData : "";
    }

    /**
     * Looks for a cutout through the root window insets, entirely by reflection. If either method
     * is absent on the running platform, getDeclaredMethod throws and the inner catch only logs.
     */
    private void isNotchApi() {
        try {
            Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "NotchFit ==> isNotch");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                final View decorView = mGameActivity.getWindow().getDecorView();
                // The lookup is posted to the decor view, so it runs on the UI thread, where the
                // window insets and fitNotch may be used.
                decorView.post(new Runnable() {
                    @SuppressLint("PrivateApi")
                    @Override
                    public void run() {
                        try {
                            Method getRootWindowInsets = View.class.getDeclaredMethod("getRootWindowInsets");
                            Object windowInsets = getRootWindowInsets.invoke(decorView);
                            Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "NotchFit ==> windowInsets : " + windowInsets);
                            if (windowInsets != null) {
                                Method getDisplayCutout = WindowInsets.class.getDeclaredMethod("getDisplayCutout");
                                Object displayCutoutInstance = getDisplayCutout.invoke(windowInsets);
                                Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "NotchFit ==> displayCutoutInstance : " + displayCutoutInstance);
                                if (displayCutoutInstance != null) {
                                    Rect safeInsets = new Rect();
                                    Class<?> displayCutoutInstanceClass = displayCutoutInstance.getClass();
                                    int safeInsetTop = (int) displayCutoutInstanceClass.getDeclaredMethod("getSafeInsetTop").invoke(displayCutoutInstance);
                                    int safeInsetBottom = (int) displayCutoutInstanceClass.getDeclaredMethod("getSafeInsetBottom").invoke(displayCutoutInstance);
                                    int safeInsetLeft = (int) displayCutoutInstanceClass.getDeclaredMethod("getSafeInsetLeft").invoke(displayCutoutInstance);
                                    int safeInsetRight = (int) displayCutoutInstanceClass.getDeclaredMethod("getSafeInsetRight").invoke(displayCutoutInstance);
                                    safeInsets.set(safeInsetLeft, safeInsetTop, safeInsetRight, safeInsetBottom);
                                    Method getBoundingRects = displayCutoutInstanceClass.getDeclaredMethod("getBoundingRects");
                                    // The bounding rectangles are copied into a new list before
                                    // their count is checked.
                                    List boundRects = new ArrayList<>((List) getBoundingRects.invoke(displayCutoutInstance));
                                    Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "NotchFit ==> isGetData : " + isGetData);
                                    // A fit is triggered only when at least one cutout rectangle
                                    // exists and no caller has read isNotch yet; the isFitNotched
                                    // guard still stops a second fit.
                                    if (boundRects.size() > 0 && !isGetData) {
                                        fitNotch();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "NotchFit ==> isNotch Run : " + e.getLocalizedMessage());
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the matching vendor helper whether the screen is notched. A thrown exception clears
     * isNotch, and an unlisted manufacturer leaves the flag as it was.
     */
    private void notchManufacture() {
        try {
            Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "NotchFit ==> notchManufacture");
            if (mManufacturer.equals("xiaomi")) {
                isNotch = mMiUiNotch.isNotch(mGameActivity);
            }
            if (mManufacturer.equals("huawei") || mManufacturer.equals("honor")) {
                isNotch = mHuaWeiNotch.isNotch(mGameActivity);
            }
            if (mManufacturer.equals("oppo") || mManufacturer.equals("oneplus") || mManufacturer.equals("realme")) {
                isNotch = mOppoNotch.isNotch(mGameActivity);
            }
            if (mManufacturer.equals("vivo")) {
                isNotch = mViVoNotch.isNotch(mGameActivity);
            }
            if (mManufacturer.equals("samsung")) {
                isNotch = mSamSungNotch.isNotch(mGameActivity);
            }
            if (mManufacturer.equals("meizu")) {
                isNotch = mFlyMeNotch.isNotch(mGameActivity);
            }
            Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "notchManufacture ==> isNotch : " + isNotch);
        } catch (Exception e) {
            e.printStackTrace();
            isNotch = false;
        }
    }

    /**
     * Scans a JSON array of device entries for the first entry whose MODEL and MANUFACTURER both
     * match, then posts a fit and stops.
     */
    private void specialDeal(String data, String model, String manufacturer) {
        Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "NotchFit ==> specialDeal");
        try {
            // Text that is empty or not wrapped in square brackets is ignored without parsing.
            if (TextUtils.isEmpty(data) || !data.startsWith("[") || !data.endsWith("]")) return;
            JSONArray jsonArray = new JSONArray(data);
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject value = jsonArray.optJSONObject(index);
                // Entries missing either key are skipped.
                if (!value.has("MODEL") || !value.has("MANUFACTURER")) continue;
                // Both values must match exactly. For example, with Build.MODEL "X1" and
                // manufacturer "abc", an entry {"MODEL":"X1","MANUFACTURER":"abc","isOffset":1}
                // matches, but "ABC" does not, because mManufacturer is lowercase.
                if (model.equals(value.getString("MODEL")) && manufacturer.equals(value.getString("MANUFACTURER"))) {
                    Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "NotchFit ==> Match Model : " + value);
                    // Only isOffset equal to 1 sets the flag. A matching entry without it still
                    // reaches the fit below, where the vendor Fit result decides isNotch.
                    if(value.has("isOffset") && value.getInt("isOffset") == 1) {
                        isNotch = true;
                    }
                    // The fit is posted for every matched entry, whatever its isOffset value.
                    mGameActivity.runOnUiThread(fitNotchTask);
                    Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "NotchFit ==> loadTextFile isNotch : " + isNotch);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the current flag, which background detection may still change. The first call also
     * sets isGetData, which stops later insets callbacks from triggering a fit.
     */
    public boolean isNotch() {
        Cocos2dxLog.log(Cocos2dxLog.Type.Layer, "NotchFit ==> GetData isNotch : " + isNotch);
        isGetData = true;
        return isNotch;
    }
}
