package com.selreto.dcolorcleaner;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.fast.memory.booster.master.speed.IgnoreListActivity;
import com.fast.memory.booster.master.speed.QuickBoostActivity;
import com.fast.memory.booster.master.speed.model.MenuItem;
import com.fast.memory.booster.master.speed.prefs.ActionTimePrefs;
import com.fast.memory.booster.master.speed.prefs.CleanCheckHelper;
import com.fast.memory.booster.master.speed.prefs.PrefsInitializer;
import com.fast.memory.booster.master.speed.prefs.SettingsStore;
import com.fast.memory.booster.master.speed.prefs.TipPrefs;
import com.fast.memory.booster.master.speed.services.BoostAccessibilityService;
import com.fast.memory.booster.master.speed.services.LockScreenService;
import com.fast.memory.booster.master.speed.utils.ActivityTracker;
import com.fast.memory.booster.master.speed.utils.AdSessionCleaner;
import com.fast.memory.booster.master.speed.utils.MemoryReleaseUtils;
import com.fast.memory.booster.master.speed.utils.ToastHelper;
import com.fast.memory.booster.master.speed.utils.ad.wtf.AdConfig;
import com.fast.memory.booster.master.speed.utils.apps.AppInfo;
import com.fast.memory.booster.master.speed.utils.apps.InstalledAppUtils;
import com.fast.memory.booster.master.speed.utils.sdk.AppSdkInitializer;
import com.fast.memory.booster.master.speed.utils.analytics.Analytics;
import com.fast.memory.booster.master.speed.utils.stats.StatsRunnable;
import com.fast.memory.booster.master.speed.utils.stats.TimeTracker;
import com.fast.memory.booster.master.speed.view.AccessibilityGuideDialog;
import com.fast.memory.booster.master.speed.view.AdOverlayManager;
import com.fast.memory.booster.master.speed.view.AppGridAdapter;
import com.fast.memory.booster.master.speed.view.AppKilledReceiver;
import com.fast.memory.booster.master.speed.view.CleanView;
import com.fast.memory.booster.master.speed.view.ClosePopupClickListener;
import com.fast.memory.booster.master.speed.view.MainProgressView;
import com.fast.memory.booster.master.speed.view.MenuDismissListener;
import com.fast.memory.booster.master.speed.view.MoreMenuData;
import com.fast.memory.booster.master.speed.view.MoreMenuItemClickListener;
import com.fast.memory.booster.master.speed.view.MorePopupMenu;
import com.fast.memory.booster.master.speed.view.PendingTask;
import com.fast.memory.booster.master.speed.view.ScreenStateReceiver;
import com.fast.memory.booster.master.speed.view.ShapeType;
import com.fast.memory.booster.master.speed.view.StartAnimationListener;
import com.fast.memory.booster.master.speed.view.SystemDialogReceiver;
import com.fast.memory.booster.master.speed.view.TipPopup;
import com.fast.memory.booster.master.speed.view.TipPopupDismissListener;
import com.fast.memory.booster.master.speed.view.TipPopupHolder;
import com.fast.memory.booster.master.speed.view.WaveHelper;
import com.fast.memory.booster.master.speed.view.WaveView;
import com.fenleno.ramboost.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Home screen. It lists running apps as a one-row grid and animates an estimated cleanable percent
 * into a wave gauge. It starts a boost overlay only when the boost accessibility service is
 * enabled and connected. Tapping an app toggles it in or out of the ignore list.
 */
public class MainActivity extends Activity {
    TextView oneTapText;
    ImageView waterButton;
    WaveView waveView;
    private WaveHelper waveController;
    MainProgressView progressView;
    /**
     * Static, so it outlives a single activity instance. onCreate sets it true and the first
     * reload in onResume clears it, so every new instance reloads the app list once, even inside
     * the 60 s cool-down.
     */
    private static boolean needsReload = true;
    private static Handler workHandler;
    /**
     * Replaced on every onCreate. Worker threads in onResume and CalcEndListener post through this
     * field, so it must be assigned before onResume starts them.
     */
    static Handler mainHandler;
    TextView fractionText;
    GridView appGrid;
    MorePopupMenu moreMenu;
    TextView appNumText;
    LinearLayout appListContainer;
    LinearLayout cleanResultLayout;
    ImageView rocketImage;
    private AdOverlayManager cleanWindow;
    private long lastBackPressTime = 0;
    FrameLayout mainLayout;
    ImageView flyIcon;
    LinearLayout moreButton;
    ImageView glassBall;
    TipPopupHolder tipPopupHolder;

    private BroadcastReceiver accessibilityReceiver;

    /**
     * Linear blend from red through yellow to green: level 0 gives (240,15,42), 50 gives
     * (240,233,11) and 100 gives (74,223,28). Example: level 25 gives r=240, g=15+218*0.5=124,
     * b=(int)(42-15.5)=26. Returns the opaque front color and the same color at alpha 100 for the
     * back wave. Callers pass 0..100; the result is not clamped.
     */
    private static int[] colorsForLevel(int level) {
        int r, g, b;
        if (level <= 50) {
            r = (int) (0f * (level / 50f) + 240f);
            g = (int) (15f + 218f * (level / 50f));
            b = (int) (42f + -31f * (level / 50f));
        } else {
            r = (int) (-166f * ((level - 50) / 50f) + 240f);
            g = (int) (233f + -10f * ((level - 50) / 50f));
            b = (int) (11f + 17f * ((level - 50) / 50f));
        }
        return new int[]{Color.argb(255, r, g, b), Color.argb(100, r, g, b)};
    }

    /**
     * Zeroes the gauge and plays the load-finished animation on the glass ball and the fraction
     * text. CalcEndListener decides on animation end whether to count up or post the result
     * messages, based on resultReady.
     */
    void playLoadFinishedAnimation(boolean resultReady) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.main_btn_boost_load_finished);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        animation.setAnimationListener(new CalcEndListener(this, resultReady));
        glassBall.setVisibility(View.VISIBLE);
        glassBall.startAnimation(animation);
        progressView.setPercent(0);
        waveView.setWaterLevelRatio(0.0F);
        fractionText.setText("0");
        fractionText.startAnimation(animation);
        waterButton.setEnabled(true);
    }

    /**
     * Puts the screen into its calculating state: gauge hidden and the boost button disabled until
     * a new app list arrives. onResume repeats the same hide sequence inline.
     */
    void resetToCalculating() {
        fractionText.clearAnimation();
        glassBall.clearAnimation();
        fractionText.setVisibility(View.GONE);
        glassBall.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        waveView.setVisibility(View.INVISIBLE);
        waterButton.setEnabled(false);
        oneTapText.setText(R.string.activity_main_calculate_button_text);
        rocketImage.clearAnimation();
        rocketImage.setVisibility(View.GONE);
    }

    // Lays the apps out in a single horizontal row.
    void initAppGrid() {
        appGrid = (GridView) findViewById(R.id.appList);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            appGrid.setSelector(R.color.background_color_dark_gray);
        }
        appGrid.setOnItemClickListener(new AppItemClickListener(this));
        // Grid width is one leading spacing plus (column + spacing) per app, so every app fits in
        // one row. Example: column 60 px, spacing 10 px, 5 apps gives 10 + 70*5 = 360 px.
        int size = appList.size();
        int columnWidth = getResources().getDimensionPixelSize(R.dimen.grid_view_app_size)
                + getResources().getDimensionPixelSize(R.dimen.grid_view_app_size_add);
        int spacing = getResources().getDimensionPixelSize(R.dimen.apps_gridview_horizontal_spacing);
        appGrid.setLayoutParams(new LinearLayout.LayoutParams(spacing + (columnWidth + spacing) * size,
                LinearLayout.LayoutParams.MATCH_PARENT));
        appGrid.setColumnWidth(columnWidth);
        appGrid.setStretchMode(GridView.NO_STRETCH);
        appGrid.setNumColumns(size);
        appGrid.setAdapter(new AppGridAdapter(getApplicationContext(), appList));
    }

    // Shows the white list hint above the first app once.
    void showWhiteListTip() {
        tipPopupHolder = new TipPopupHolder();
        // getChildAt(0) is null until the grid has laid out its children. The tip is then skipped
        // without being marked shown, so a later call can still show it.
        View firstItem = appGrid.getChildAt(0);
        if (firstItem != null
                && !getSharedPreferences("app_tips", Context.MODE_PRIVATE).getBoolean("white_list_tip", false)) {
            View tipView = LayoutInflater.from(this).inflate(R.layout.white_list_close_app_tips, null);
            View tipsText = tipView.findViewById(R.id.tipsText);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            float density = metrics.density;
            tipsText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int measuredHeight = tipsText.getMeasuredHeight();
            int paddingBottom = tipsText.getPaddingBottom();
            // Popup height is the measured text plus its padding plus 8 dp, but never less than 68
            // dp. Example at density 2: text 40 px with 10+10 padding gives 16+60=76, raised to
            // 136.
            int textHeight = (int) (8.0F * density) + (tipsText.getPaddingTop() + paddingBottom + measuredHeight);
            int minHeight = (int) (68.0F * density);
            int popupHeight = minHeight > textHeight ? minHeight : textHeight;
            // showAsDropDown places the popup below the anchor. Subtracting the item height, its
            // padding and the popup height moves it up so it sits above the first app.
            int yOffset = firstItem.getTop() - firstItem.getHeight() - firstItem.getPaddingBottom()
                    - firstItem.getPaddingTop() - popupHeight;
            // No popup is attached to a window that is being torn down.
            if (!isFinishing()) {
                TipPopup popup = new TipPopup(this, tipView);
                popup.popupWindow.showAsDropDown(firstItem, 0, yOffset);
                popup.popupWindow.setFocusable(true);
                popup.popupWindow.setOutsideTouchable(true);
                popup.popupWindow.update();
                Context popupContext = popup.context;
                if (popupContext instanceof Activity) {
                    Window window = ((Activity) popupContext).getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    // Dims the whole activity window to 0.6 alpha while the tip is up. The dismiss
                    // listener is attached right after.
                    attributes.alpha = 0.6F;
                    window.setAttributes(attributes);
                }
                popup.popupWindow.setOnDismissListener(new TipPopupDismissListener(popup));
                tipPopupHolder.popup = popup;
                // Marked shown only after the popup was actually displayed.
                TipPrefs.markWhiteListTipShown(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Preference, analytics and time-tracking setup run first, because later steps in this
        // method log events and read preferences.
        PrefsInitializer.init(getApplicationContext());
        Analytics.init(getApplicationContext());
        TimeTracker.init(getApplicationContext());

        new Thread(new StatsRunnable(getApplicationContext())).start();

        AppSdkInitializer.init(getApplicationContext());

        AdConfig.init(getApplicationContext());
        FacebookSdk.setApplicationId(AdConfig.getSdkKey(getApplicationContext()));
        mainHandler = new MainHandler(this);
        workHandler = new WorkHandler(this);
        // A stored value of 0 or less means the first launch was never recorded, so it is written
        // only once.
        SharedPreferences preferences = getSharedPreferences("action_time", Context.MODE_PRIVATE);
        long firstLaunchTime = preferences.getLong("first_launch_time", 0L);
        if (firstLaunchTime <= 0L) {
            ActionTimePrefs.recordFirstLaunch(this);
        }
        needsReload = true;
        Analytics.logEvent(this, "Main_Create");

        // rocketImage must be bound before startLoadingAnimation, which starts an animation on it.
        rocketImage = (ImageView) findViewById(R.id.rocket_small_loading);
        startLoadingAnimation();
        appNumText = (TextView) findViewById(R.id.appNum);

        mainLayout = (FrameLayout) findViewById(R.id.main_activity_layout);
        appListContainer = (LinearLayout) findViewById(R.id.appListContainer);

        cleanResultLayout = (LinearLayout) findViewById(R.id.cleanResultLayout);

        waterButton = (ImageView) findViewById(R.id.water_button);
        oneTapText = (TextView) findViewById(R.id.oneTapCleanText);

        fractionText = (TextView) findViewById(R.id.fraction_text);
        glassBall = (ImageView) findViewById(R.id.glass_ball);
        progressView = (MainProgressView) findViewById(R.id.progress);
        waveView = (WaveView) findViewById(R.id.wave_view);
        int borderColor = Color.parseColor("#51B355");
        // The border paint is created lazily. Stroke width 0 draws a hairline in Android's Paint.
        if (waveView.borderPaint == null) {
            waveView.borderPaint = new Paint();
            waveView.borderPaint.setAntiAlias(true);
            waveView.borderPaint.setStyle(Paint.Style.STROKE);
        }
        waveView.borderPaint.setColor(borderColor);
        waveView.borderPaint.setStrokeWidth(0.0F);
        waveView.invalidate();
        waveView.setShapeType(ShapeType.CIRCLE);
        waveController = new WaveHelper(waveView);
        // 0.02 is both the starting amplitude in the animated branch and the inverse water level
        // (1 - 0.02 = 0.98) in the static branch.
        waveController.waterLevelRatio = 0.02F;
        if (waveController.animated) {
            List animators = new ArrayList<>();
            // Animated branch: a wave shift running from 0 to 1 and an amplitude falling from the
            // water level ratio to 0.0001. Both are collected into waveController.animatorSet,
            // which animatePercent and onPause act on.
            ObjectAnimator waveShiftAnimator = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0.0F, 1.0F);
            waveShiftAnimator.setRepeatCount(6);
            waveShiftAnimator.setDuration(5000L);
            waveShiftAnimator.setInterpolator(new LinearInterpolator());
            animators.add(waveShiftAnimator);
            ObjectAnimator amplitudeAnimator = ObjectAnimator.ofFloat(waveView, "amplitudeRatio",
                    waveController.waterLevelRatio, 0.0001F);
            amplitudeAnimator.setStartDelay(27000L);
            amplitudeAnimator.setDuration(3000L);
            amplitudeAnimator.setInterpolator(new DecelerateInterpolator());
            animators.add(amplitudeAnimator);
            waveController.animatorSet = new AnimatorSet();
            waveController.animatorSet.playTogether(animators);
        } else {
            // A near-zero amplitude draws a flat surface at a fixed level when the wave is not
            // animated.
            waveView.setAmplitudeRatio(1e-10F);
            waveView.setWaterLevelRatio(1.0F - waveController.waterLevelRatio);
        }

        showMainButton();

        SharedPreferences shortCut = getSharedPreferences("short_cut", Context.MODE_PRIVATE);
        boolean hasShortCut = shortCut.getBoolean("has_short_cut", false);
        // The launcher shortcut broadcast is sent only once per install. The has_short_cut flag
        // blocks repeats, and "duplicate" false asks the launcher not to add a second icon.
        if (!hasShortCut) {
            Intent shortCutIntent = new Intent();
            shortCutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.short_cut_name));
            shortCutIntent.putExtra("duplicate", false);
            shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, BitmapFactory.decodeResource(getResources(),
                    R.drawable.shortcut_icon));
            Intent intent = new Intent();
            intent.setAction("com.example.booster.shortcut");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The shortcut opens QuickBoostActivity explicitly. The custom action only labels the
            // intent.
            intent.setComponent(new ComponentName(this, QuickBoostActivity.class));
            shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            sendBroadcast(shortCutIntent);
            SharedPreferences.Editor shortCutEditor = getSharedPreferences("short_cut", Context
                    .MODE_PRIVATE).edit();
            shortCutEditor.putBoolean("has_short_cut", true);
            // commit writes synchronously, so the flag is stored before onCreate continues.
            shortCutEditor.commit();
        }
        findViewById(R.id.whiteList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent(MainActivity.this, "Main_btn_whiteListMenu");
                Intent intent = new Intent(getApplicationContext(), IgnoreListActivity.class);
                // REORDER_TO_FRONT brings an existing ignore-list screen forward instead of
                // stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });
        moreButton = (LinearLayout) findViewById(R.id.more);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent(getApplicationContext(), "Main_btn_more");
                Activity activity = MainActivity.this;
                // Menu items are rebuilt into the static MoreMenuData fields on every tap. Their
                // icons therefore reflect the current notify settings, where state 1 selects the
                // open icon.
                MoreMenuData.context = activity.getApplicationContext();
                ArrayList list = new ArrayList<>();
                (MoreMenuData.cleanNotifyItem = new MenuItem()).key = "clean_notify";
                MoreMenuData.cleanNotifyItem.titleRes = R.string.popup_menu_notify_clean;
                MoreMenuData.cleanNotifyItem.iconRes = SettingsStore.getCleanNotifyState(MoreMenuData.context) == 1
                        ? R.drawable.main_setting_icon_notify_boost_open
                        : R.drawable.main_setting_icon_notify_boost_close;
                list.add(MoreMenuData.cleanNotifyItem);
                (MoreMenuData.recommendItem = new MenuItem()).key = "recommand";
                MoreMenuData.recommendItem.titleRes = R.string.popup_menu_notify_recommend;
                MoreMenuData.recommendItem.iconRes = SettingsStore.getRecommendNotifyState(MoreMenuData.context) == 1
                        ? R.drawable.main_setting_icon_notify_open
                        : R.drawable.main_setting_icon_notify_close;
                list.add(MoreMenuData.recommendItem);
                (MoreMenuData.privacyItem = new MenuItem()).key = "privacy";
                MoreMenuData.privacyItem.titleRes = R.string.activity_privacy_title;
                MoreMenuData.privacyItem.iconRes = R.drawable.main_setting_icon_privacy;
                list.add(MoreMenuData.privacyItem);
                MoreMenuData.items = list;
                moreMenu = new MorePopupMenu(activity, MoreMenuData.items);
                MoreMenuItemClickListener popupWindowOnItemClickListener =
                        new MoreMenuItemClickListener(activity, moreMenu);
                moreMenu.listView.setOnItemClickListener(popupWindowOnItemClickListener);
                moreMenu.popupWindow.showAsDropDown(moreButton, -5, 10);
                moreMenu.popupWindow.setFocusable(true);
                moreMenu.popupWindow.setOutsideTouchable(true);
                moreMenu.popupWindow.update();
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Dims this window while the menu is open. MenuDismissListener receives the
                // activity for the dismiss step.
                attributes.alpha = 0.6F;
                window.setAttributes(attributes);
                moreMenu.popupWindow.setOnDismissListener(new MenuDismissListener(moreMenu, activity));
            }

        });
        findViewById(R.id.btnAddWhiteList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent(MainActivity.this, "Main_btn_whiteListBottom");
                Intent intent = new Intent(getApplicationContext(), IgnoreListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(getPackageName() + ".openaccessibility");
        // Registered at most once per instance; onDestroy unregisters it and clears the field. On
        // receipt it brings this activity to the front with CLEAR_TOP|SINGLE_TOP, finishes any
        // activity started from here with request code 213, then retries the boost.
        if (accessibilityReceiver == null) {
            accessibilityReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Intent launchIntent = new Intent(context, MainActivity.class);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    MainActivity.this.startActivity(launchIntent);
                    finishActivity(213);
                    boostClicked(MainActivity.this);
                }
            };
            // From API 33 a receiver needs an explicit export flag. NOT_EXPORTED accepts only
            // broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(accessibilityReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(accessibilityReceiver, filter);
            }
        }
        startService(new Intent(this, LockScreenService.class));

        // Must run in onCreate: onResume calls showBatteryView or hideBatteryView, which use the
        // fields bound here.
        initSaveBatteryView();


    }



    /**
     * Exceptions from dismiss are swallowed, for example when the popup's window is already gone.
     * The holder is kept as is.
     */
    private void dismissTipPopup() {
        if (tipPopupHolder != null) {
            TipPopupHolder holder = tipPopupHolder;
            if (holder.popup != null) {
                try{
                    holder.popup.popupWindow.dismiss();
                }catch(Exception ignore){}
            }
        }
    }

    /**
     * Result is 0.9 minus the share of used memory (total - free) taken by initialUsed, times 100.
     * A result at or below 0 becomes 0, and anything under 0.1 is replaced by a random 0.05..0.15.
     * Example: total 4000, free 1000, initialUsed 600 gives 0.9 - 0.2 = 0.7, so 70. All three
     * values must be in the same unit.
     */
    final float computeCleanPercent() {
        float percent = 0.0F;
        long totalMemory = MemoryReleaseUtils.getTotalMemory();
        long realFreeMemory = MemoryReleaseUtils.getFreeMemory();
        float rawPercent = 0.9F - initialUsed * 1.0F / (totalMemory - realFreeMemory);
        if (rawPercent > 0) {
            percent = rawPercent;
        }
        if (percent < 0.1) {
            percent = (float) (0.05 + Math.random() * 0.10);
        }
        return percent * 100;
    }

    /**
     * Set by CalcEndListener to the percent the gauge is animating to.
     */
    int targetPercent;

    final void animatePercent(int fromPercent, int endPercent, int duration, int delay) {
        if (waveController.animated) {
            waveController.waveView.setShowWave(true);
            waveController.waveView.setAmplitudeRatio(waveController.waterLevelRatio);
            if (waveController.animatorSet != null) {
                waveController.animatorSet.start();
            }
        }

        // Each call replaces percentAnimator. onDestroy only acts on the latest one.
        percentAnimator = ValueAnimator.ofInt(fromPercent, endPercent);
        percentAnimator.setDuration(duration);
        percentAnimator.setStartDelay(delay);
        ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Every update writes the same value to the text, the progress ring, the wave
                // colors and the water level, so all four stay in step.
                fractionText.setText(animation.getAnimatedValue().toString());
                progressView.setPercent((int) animation.getAnimatedValue());
                int[] npColors = colorsForLevel((int) animation.getAnimatedValue());
                waveView.frontWaveColor = npColors[0];
                waveView.behindWaveColor = npColors[1];
                // The cached shader is cleared so updateWaveShader rebuilds it with the new
                // colors.
                waveView.waveShader = null;
                waveView.updateWaveShader();
                waveView.invalidate();
                // Maps the 0..100 value onto the 0..1 water level ratio.
                waveView.setWaterLevelRatio((int) animation.getAnimatedValue() / 100f);
            }
        };
        percentAnimator.addUpdateListener(updateListener);
        percentAnimator.start();
    }

    /**
     * Restarts the rotation from the start. Used at creation and on every reload.
     */
    private void startLoadingAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.main_load_ratation);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        rocketImage.startAnimation(animation);
    }

    /**
     * Enables the boost button and shows the app list. onResume disables the button again right
     * after this call while a reload runs.
     */
    private void showMainButton() {
        appListContainer.setVisibility(View.VISIBLE);
        cleanResultLayout.setVisibility(View.GONE);
        waterButton.setEnabled(true);
        waterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boostClicked(MainActivity.this);
            }
        });
        oneTapText.setText(R.string.one_tap_boost);
    }

    /**
     * Builds the clean list as appList minus ignored packages, then opens the full-screen cleaning
     * overlay.
     */
    final void startBoost() {
        List selectedApps = new ArrayList();
        if (appGrid != null && appGrid.getVisibility() != View.GONE) {
            for (int i = 0; i < appGrid.getCount(); i++) {
                // Only children currently laid out are inspected. A null child is logged and
                // skipped, so its app is never treated as ignored.
                View currentView = appGrid.getChildAt(i);
                if (currentView == null) {
                    Analytics.logEvent(this, "Error_Main_ViewIsNullGettingIgnore");
                    continue;
                }
                ImageView icon = (ImageView) currentView.findViewById(R.id.appIcon);
                float alpha = icon.getAlpha();
                // An icon alpha of exactly 0.3 marks an ignored app. AppItemClickListener sets
                // this same value, so both places must change together.
                if (alpha == 0.3f) {
                    TextView packageName = (TextView) currentView.findViewById(R.id.appPackageName);
                    selectedApps.add(packageName.getText().toString());
                }
            }
        }
        List apps = new ArrayList();
        if (appList != null) {
            Iterator iterator = appList.iterator();
            while (iterator.hasNext()) {
                AppInfo processInfo = (AppInfo) iterator.next();
                if (!selectedApps.contains(processInfo.packageName)) {
                    apps.add(processInfo);
                }
            }
        }
        // Used memory is recorded before any app is stopped, so the result can compare against it.
        MemoryReleaseUtils.memoryBeforeClean = MemoryReleaseUtils.getUsedMemory(getApplicationContext());

        BoostAccessibilityService.setEventState(1);

        cleanWindow = new AdOverlayManager();
        AdOverlayManager overlay = cleanWindow;
        overlay.activity = this;
        // Static guard: while a clean is running, a new tap creates a manager but starts nothing.
        if (!AdOverlayManager.cleaning) {
            overlay.progress = 0.0F;
            overlay.reset();
            AdOverlayManager.cleaning = true;
            overlay.stopped = false;
            overlay.apps.addAll(apps);
            overlay.cleanedCount = 0;
            // With an empty list the flag is cleared again, so the next tap can retry.
            if (overlay.apps != null && overlay.apps.size() != 0) {
                Analytics.logEvent(this, "Clean_start");
                overlay.decimalTextSize = (int) getResources().getDimension(R.dimen.boosting_text_size_after_decimal_point);
                overlay.totalCount = overlay.apps.size();
                overlay.windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                overlay.rootView = LayoutInflater.from(this).inflate(R.layout.cleaning_window_manager, null);
                View closeButton = overlay.rootView.findViewById(R.id.closePopup);
                overlay.turboBackground = (ImageView) overlay.rootView.findViewById(R.id.water_turbo_background);
                overlay.turboImage = (ImageView) overlay.rootView.findViewById(R.id.water_turbo);
                overlay.mainLayout = (RelativeLayout) overlay.rootView.findViewById(R.id.main_layout);
                overlay.cleanView = (CleanView) overlay.rootView.findViewById(R.id.clean_view);
                overlay.cleanViewBackground = (CleanView) overlay.rootView.findViewById(R.id.clean_view_bg);
                overlay.scheduleText = (TextView) overlay.rootView.findViewById(R.id.boostering_schedule);
                overlay.cleanViewBackground.translucent = true;
                overlay.cleanViewBackground.cacheBuilt = false;
                overlay.cleanViewBackground.invalidate();
                overlay.cleanViewBackground.setProgress(1.0F);
                overlay.appIcon = (ImageView) overlay.rootView.findViewById(R.id.appIcon);
                overlay.boostingText = (TextView) overlay.rootView.findViewById(R.id.boosertingText);
                overlay.boostingText.setVisibility(View.VISIBLE);
                closeButton.setOnClickListener(new ClosePopupClickListener(overlay, this));
                overlay.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                overlay.layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_PHONE;
                overlay.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
                overlay.layoutParams.format = PixelFormat.TRANSPARENT;
                // Full-screen overlay.
                overlay.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                overlay.layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                overlay.rootView.setFocusableInTouchMode(true);
                overlay.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
                overlay.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                // A refused window ends the boost before any receiver is registered, so the next
                // tap can start again.
                try {
                    overlay.windowManager.addView(overlay.rootView, overlay.layoutParams);
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                    AdOverlayManager.hide();
                    waterButton.setEnabled(true);
                    return;
                }
                overlay.phoneStateReceiver = new ScreenStateReceiver(overlay, this);
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.PHONE_STATE");
                filter.addAction("android.intent.action.SCREEN_ON");
                filter.addAction("android.intent.action.SCREEN_OFF");
                // Registered on the application context, so these receivers are not tied to this
                // activity's lifetime. The manager keeps the references.
                getApplicationContext().registerReceiver(overlay.phoneStateReceiver, filter);
                LinearInterpolator interpolator = new LinearInterpolator();
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.boost_start_scale_in);
                animation.setInterpolator(interpolator);
                animation.setAnimationListener(new StartAnimationListener(overlay));
                if (overlay.turboBackground != null) {
                    overlay.turboBackground.setVisibility(View.VISIBLE);
                    overlay.turboBackground.startAnimation(animation);
                }
                overlay.appIcon.bringToFront();
                overlay.appKilledReceiver = new AppKilledReceiver(overlay);
                IntentFilter killedFilter = new IntentFilter();
                killedFilter.addAction("com.example.booster.appkilled");
                // The appkilled broadcast is internal, so API 33+ registers it NOT_EXPORTED.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getApplicationContext().registerReceiver(overlay.appKilledReceiver,
                            killedFilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    getApplicationContext().registerReceiver(overlay.appKilledReceiver, killedFilter);
                }
                Context dialogContext = getApplicationContext();
                overlay.closeDialogsReceiver = new SystemDialogReceiver(overlay, dialogContext);
                IntentFilter dialogFilter = new IntentFilter();
                dialogFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                dialogContext.registerReceiver(overlay.closeDialogsReceiver, dialogFilter);
            } else {
                ToastHelper.makeText(this, R.string.no_app_to_boost_text, Toast.LENGTH_SHORT).show();
                AdOverlayManager.cleaning = false;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (!AdOverlayManager.isCleaning() && (keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                ToastHelper.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                Analytics.logEvent(this, "App_exited_for_double");
                finish();
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Acts on the wave animator set when leaving the screen. The boost button is re-enabled so
        // it is not left disabled on return.
        if (waveController.animatorSet != null) {
            waveController.animatorSet.cancel();
        }
        this.waterButton.setEnabled(true);
        AppEventsLogger.deactivateApp(this);
        Analytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
        ActivityTracker.track(this);
        // A task left pending from an earlier visit is cancelled before any reload.
        if (this.pendingTask != null) {
            this.pendingTask.cancel();
        }

        // Inside the clean cool-down no reload happens; message 2 is posted from a worker thread
        // instead.
        if (!CleanCheckHelper.isCleanTimeEnough(getApplicationContext())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MainActivity.mainHandler.sendEmptyMessage(2);
                    Analytics.logEvent(MainActivity.this, "Main_event_cleanTimeNotEnough");
                }
            }).start();
        } else {
            Context context = getApplicationContext();
            // A reload happens when more than 60000 ms (60 s) have passed since the last clean, or
            // on the first resume after creation. Otherwise the current list and gauge stay.
            boolean cool = System.currentTimeMillis() - CleanCheckHelper.getLastCleanTime(context) > 60000L;
            if (cool) {
                dismissTipPopup();
            }
            // firstLoad is copied before needsReload is cleared, so the worker can tell a first
            // load from a reload.
            this.firstLoad = needsReload;
            if (cool || needsReload) {
                needsReload = false;
                startLoadingAnimation();
                showMainButton();
                fractionText.setVisibility(View.GONE);
                glassBall.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                waveView.setVisibility(View.INVISIBLE);
                waterButton.setEnabled(false);
                oneTapText.setText(R.string.activity_main_calculate_button_text);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // appList and initialUsed are written on this worker thread. Message 1 is
                        // sent only for a non-empty list and message 2 otherwise, so the main
                        // thread reads them only after that handoff.
                        appList = InstalledAppUtils.listAllTasks(getApplicationContext());
                        initialUsed = InstalledAppUtils.getTasksMemory();
                        if (appList != null && appList.size() != 0) {
                            mainHandler.sendEmptyMessage(1);
                            if (firstLoad) {
                                Analytics.logEvent(MainActivity.this, "Main_event_firstLoadApps");
                            } else {
                                Analytics.logEvent(MainActivity.this, "Main_event_reloadApps");
                            }
                        } else {
                            mainHandler.sendEmptyMessage(2);
                        }
                        firstLoad = false;
                    }
                }).start();
            }

        }

        // Re-checked on every resume, because the setting can be switched off from the button
        // below.
        if (SettingsStore.isSaveBatteryPromptEnabled(getApplicationContext())) {
            showBatteryView();
        } else {
            hideBatteryView();
        }
    }

    private ValueAnimator percentAnimator;
    boolean firstLoad = true;
    List appList = new ArrayList();
    long initialUsed = 0L;
    PendingTask pendingTask = null;

    @Override
    protected void onDestroy() {
        // Accessibility state is reset only when no overlay clean is running, so an ongoing clean
        // is not disturbed.
        if (!AdOverlayManager.isCleaning()) {
            BoostAccessibilityService.resetState();
        }
        if (appList != null) {
            Iterator iterator = appList.iterator();
            while (iterator.hasNext()) {
                AppInfo processInfo = (AppInfo) iterator.next();
                Drawable d = processInfo.getIcon(this);
                if (d != null) {
                    // Detaching the callback keeps icons from holding references to views after
                    // the list is cleared.
                    d.setCallback(null);
                    processInfo.icon = null;
                }
            }
            appList.clear();
        }
        // Pairs with the registration in onCreate, which always runs because the field starts out
        // null.
        this.unregisterReceiver(accessibilityReceiver);
        accessibilityReceiver = null;
        if (this.pendingTask != null) {
            this.pendingTask.cancel();
        }
        if (percentAnimator != null) {
            percentAnimator.cancel();
        }
        AdSessionCleaner.clear();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissTipPopup();
    }


    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static Handler getWorkHandler() {
        return workHandler;
    }

    /**
     * Below API 16 it boosts directly. Otherwise it first looks for the service in the enabled
     * list with FEEDBACK_GENERIC feedback. Failing that, it scans the
     * ENABLED_ACCESSIBILITY_SERVICES setting, whose entries are "package/class" strings separated
     * by ':' and compared case-insensitively. If the service is enabled but not connected, or not
     * enabled, the guide dialog opens.
     */
    private static void boostClicked(MainActivity activity) {
        BoostAccessibilityService.resetState();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            activity.waterButton.setEnabled(false);
            activity.startBoost();
        } else {
            Context context = activity.getApplicationContext();
            boolean enabled;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                enabled = false;
            } else {
                AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService
                        (ACCESSIBILITY_SERVICE);
                List<AccessibilityServiceInfo> enabledServices = accessibilityManager
                        .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_GENERIC);
                String packageName = context.getPackageName();
                String className = BoostAccessibilityService.class.getCanonicalName();
                enabled = false;
                for (AccessibilityServiceInfo enabledService : enabledServices) {
                    ResolveInfo resolveInfo = enabledService.getResolveInfo();
                    if (resolveInfo != null) {
                        ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                        if (packageName.equals(serviceInfo.packageName) && className.equals(serviceInfo.name)) {
                            enabled = true;
                            break;
                        }
                    }
                }
                if (!enabled) {
                    String prefString = Settings.Secure.getString(context.getContentResolver(), Settings.Secure
                            .ENABLED_ACCESSIBILITY_SERVICES);
                    if (prefString != null) {
                        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
                        splitter.setString(prefString);

                        while (splitter.hasNext()) {
                            String entry = splitter.next();
                            String serviceName = packageName + "/" + className;
                            if (entry.equalsIgnoreCase(serviceName)) {
                                enabled = true;
                                break;
                            }
                        }
                    }
                }
            }

            if (enabled) {
                if (BoostAccessibilityService.serviceConnected) {
                    activity.waterButton.setEnabled(false);
                    activity.startBoost();
                } else {
                    Analytics.logEvent(activity, "Clean_service_not_connected");
                    new AccessibilityGuideDialog(activity);
                }
            } else {
                new AccessibilityGuideDialog(activity);
            }
            Analytics.logEvent(activity, "Main_btn_booster_clicked");
        }
    }
    TextView batterySaveText;
    private LinearLayout batterySaveLayout;
    Button batterySaveButton;
    private View batteryLine;
    /**
     * The button only ever turns the prompt off. After that it is hidden, and the next onResume
     * hides the whole row.
     */
    private void initSaveBatteryView(){
        batteryLine = findViewById(R.id.line_open_battery_screen);
        batterySaveLayout = (LinearLayout) findViewById(R.id.ll_open_battery_screen);
        batterySaveButton = (Button) findViewById(R.id.bt_open_battery_screen);
        batterySaveText = (TextView) findViewById(R.id.text_open_battery_screen);
        batterySaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SettingsStore.isSaveBatteryPromptEnabled(getApplicationContext())) {
                    SettingsStore.setSaveBatteryPromptEnabled(getApplicationContext(), false);
                    batterySaveText.setText(R.string.result_screen_save_on_summery);
                    batterySaveButton.setVisibility(View.GONE);
                    ToastHelper.makeText(getApplicationContext(), R.string.result_screen_save_on_summery,
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    private void hideBatteryView() {
        batterySaveLayout.setVisibility(View.GONE);
        batteryLine.setVisibility(View.GONE);
    }

    private void showBatteryView() {
        batterySaveLayout.setVisibility(View.VISIBLE);
        batteryLine.setVisibility(View.VISIBLE);
        batterySaveText.setText(R.string.result_screen_save_on_des);
        batterySaveButton.setVisibility(View.VISIBLE);
    }

}
