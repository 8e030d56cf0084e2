package com.selreto.dcolorcleaner;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fast.memory.booster.master.speed.prefs.IgnoreListStorage;
import com.fast.memory.booster.master.speed.utils.analytics.Analytics;
import com.fenleno.ramboost.R;

/**
 * Toggles a tapped app between ignored and normal. The icon alpha carries the state: 1.0 is normal
 * and 0.3 is ignored, the value startBoost checks. Any alpha other than 1.0 takes the un-ignore
 * branch.
 */
final class AppItemClickListener
        implements AdapterView.OnItemClickListener {
    final MainActivity activity;

    AppItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        final ImageView icon = (ImageView) view.findViewById(R.id.appIcon);
        TextView appName = (TextView) view.findViewById(R.id.appName);
        TextView memory = (TextView) view.findViewById(R.id.appMemory);
        TextView appPackageName = (TextView) view.findViewById(R.id.appPackageName);


        TextView appNameBack = (TextView) view.findViewById(R.id.appNameBack);
        String packageName = appPackageName.getText().toString();

        if (icon.getAlpha() == 1.0F) {



            icon.setAlpha(0.3F);
            appName.setTextColor(activity.getResources().getColor(R.color.font_color_app_memory));
            // appNameBack keeps the original memory text so un-ignoring can restore it.
            appNameBack.setText(memory.getText().toString());
            memory.setText(R.string.activity_main_has_ignore);
            // The ignore list is one ';'-joined string under "white_pacakges" in the "white_list"
            // preferences. The new package is appended, for example "a.b;c.d" plus "e.f" gives
            // "a.b;c.d;e.f". Nothing here checks whether the package is already listed.
            if (packageName != null && !"".equals(packageName)) {
                String savedPackages = activity.getSharedPreferences("white_list", Context.MODE_PRIVATE)
                        .getString("white_pacakges", "");
                if (!"".equals(savedPackages)) {
                    packageName = savedPackages + ";" + packageName;
                }
            }
            IgnoreListStorage.savePackages(activity, packageName);



            final ImageView startView = (ImageView) view.findViewById(R.id.appIcon);
            final View endView = this.activity.findViewById(R.id.whileListImg);
            if (this.activity.mainLayout != null) {
                // Any icon still in flight from an earlier tap is removed first, so only one
                // flying copy exists.
                this.activity.mainLayout.removeView(this.activity.flyIcon);
                this.activity.flyIcon = new ImageView(this.activity);
                int[] startLocation = new int[2];
                // 获取起点view的坐标
                startView.getLocationInWindow(startLocation);
                int[] endLocation = new int[2];
                // 获取终点view的坐标
                endView.getLocationInWindow(endLocation);
                int itemWidth = startView.getWidth();
                int itemHeight = startView.getHeight();
                // 设置添加view的布局参数
                FrameLayout.LayoutParams addViewParams = new FrameLayout.LayoutParams(itemWidth, itemHeight);
                addViewParams.leftMargin = startLocation[0];
                addViewParams.topMargin = startLocation[1] - itemHeight/2;
                this.activity.flyIcon.setImageDrawable(startView.getDrawable());
                // add view
                this.activity.mainLayout.addView(this.activity.flyIcon, addViewParams);
                // 创建位移的动画
                TranslateAnimation translateXAnimation = new TranslateAnimation(0, (endLocation[0] -
                        startLocation[0]) * 2, 0, (endLocation[1] - startLocation[1]) * 2);
                translateXAnimation.setDuration(600);

                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f);
                scaleAnimation.setDuration(600);
                AnimationSet set = new AnimationSet(true);
                set.setInterpolator(new DecelerateInterpolator(2));
                set.addAnimation(translateXAnimation);
                set.addAnimation(scaleAnimation);
                set.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Removed and nulled at the end so a later tap does not act on a view that
                        // is already gone.
                        if (activity.flyIcon != null) {
                            activity.mainLayout.removeView(activity.flyIcon);
                            activity.flyIcon = null;
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                this.activity.flyIcon.startAnimation(set);
            }

            Analytics.logEvent(activity, "Main_event_itemClicked_addWhite");
            MainActivity.mainHandler.sendEmptyMessage(6);
        } else {
            icon.setAlpha(1.0F);
            appName.setTextColor(activity.getResources().getColor(R.color.font_color_app_name));
            memory.setTextColor(activity.getResources().getColor(R.color.font_color_app_memory));
            memory.setText(appNameBack.getText());
            // Un-ignoring removes the package from storage and restores the memory text saved in
            // appNameBack.
            IgnoreListStorage.removePackage(activity, packageName);

            Analytics.logEvent(activity, "Main_event_itemClicked_removeWhite");
            MainActivity.mainHandler.sendEmptyMessage(5);
        }
    }
}
