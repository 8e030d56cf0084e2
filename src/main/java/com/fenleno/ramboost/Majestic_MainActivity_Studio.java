/*
 * Main screen with a toolbar, a navigation drawer and three fragment pages in a ViewPager, shown
 * as icon-only tabs. onCreate asks for storage and camera permission on newer releases. It then
 * builds the pager before linking the tab layout and setting the tab icons, wires up the drawer,
 * and finally runs StartCount, which counts launches and may show a rate prompt. Both buttons of
 * that prompt save whether its checkbox was ticked under skipMessage in the PREFS_NAME file, and
 * StartCount reads that value on later launches. Menu and drawer items start feature screens or
 * send share, email and web intents.
 */
package com.fenleno.ramboost;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenleno.ramboost.applicationsharing.AppShareMain;
import com.fenleno.ramboost.batteryactivities.BatteryActivity;
import com.fenleno.ramboost.cpucooleractivities.CCjActivity;
import com.fenleno.ramboost.mainactivityfragments.OneFragment;
import com.fenleno.ramboost.mainactivityfragments.ThreeFragment;
import com.fenleno.ramboost.mainactivityfragments.TwoFragment;
import com.fenleno.ramboost.mobileinformation.DInfoActivity;
import com.fenleno.ramboost.smartactivities.SmartActivity;
import com.fenleno.ramboost.smartymode.EasyModeAActivity;
import com.fenleno.ramboost.testingofdevice.DTMain;
import com.fenleno.ramboost.wallpaperadviser.WallpaperAdviserActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Majestic_MainActivity_Studio extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private TabLayout MStabLayoutapp;
    private ViewPager MSviewPager;
    private Context context;
    private Activity activity;
    /**
     * Icons listed by tab index, in the same order as the fragments added in setupViewPager.
     */
    private int[] tabIcons = {
            R.drawable.ic_tab_home,
            R.drawable.ic_tab_two_main,
            R.drawable.ic_tab_heart_main
    };
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Preferences file that holds the rate prompt's skipMessage choice. It is separate from the
     * launch counter, which is kept in getPreferences.
     */
    public static final String PREFS_NAME = "MyPrefsFile50";
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * Launch count read in StartCount; it stops growing at 6.
     */
    private int totalCount;
    /**
     * Created with each rate prompt and read by both dialog listeners when a button is pressed.
     */
    public CheckBox dontShowAgain;
    /**
     * Set by the first back press and cleared 2000 ms later by a posted Runnable.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * Runs on every onCreate, so an activity that is recreated, for example after a rotation, also
     * counts as a launch.
     */
    private void StartCount() {
        String language;
        Locale mylocale = Locale.getDefault();
        language = mylocale.getLanguage();

        // Devices whose default language code is "in" or "th" skip both the count and the prompt.
        if (!(language.equals("in") || language.equals("th"))) {
            // getPreferences uses a file private to this activity.
            prefs = getPreferences(MODE_PRIVATE);
            editor = prefs.edit();

            // Counts launches, stopping once the count is past five.
            totalCount = prefs.getInt("counter", 0);
            // Worked trace: a stored 5 becomes 6 and is saved, and the check below shows the
            // prompt on that same launch. A stored 6 is left as it is, so the count never goes
            // past 6.
            if (!(totalCount > 5)) {
                totalCount = totalCount + 1;
                editor.putInt("counter", totalCount);
                editor.commit();
            }
            // From the sixth launch on, the rate prompt shows until its box is ticked.
            if (totalCount > 5 && !"checked".equals(getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString("skipMessage", ""))) {
                // The checkbox is kept in a field because the listeners run after this method has
                // returned and still need its checked state.
                dontShowAgain = new CheckBox(this);
                dontShowAgain.setText(R.string.main_rate_skip);
                // Only a press on one of the two buttons saves the checkbox. Closing the dialog
                // any other way saves nothing, so the prompt appears again on the next launch.
                new AlertDialog.Builder(this).setTitle(R.string.main_rate_title).setMessage(R.string.main_rate_text)
                        .setView(dontShowAgain)
                        .setPositiveButton(R.string.boosting_rate, new Dialog_())
                        .setNegativeButton(R.string.main_rate_later, new SkipMessageClickListener())
                        .show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gypsum_mainactivity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = this;
        activity = this;
        // The check runs only on releases after LOLLIPOP. Any grant result arrives later in
        // onRequestPermissionsResult, while onCreate carries on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!checkPermission()) {
                requestPermission();
            }
        }

        MSviewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter has to be set before setupWithViewPager, which creates one tab per page.
        // setupTabIcons then relies on those three tabs existing, because getTabAt returns null
        // for an index with no tab.
        setupViewPager(MSviewPager);
        MStabLayoutapp = (TabLayout) findViewById(R.id.tabs);
        MStabLayoutapp.setupWithViewPager(MSviewPager);
        setupTabIcons();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens for the drawer opening and closing, and syncState matches the toolbar
        // icon to the drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemIconTintList(null);
        // Called after the layout, pager and drawer are set up; any rate prompt opens from here.
        StartCount();

    }

    private void setupTabIcons() {
        // Indexes 0 to 2 must match the three pages added in setupViewPager; with fewer pages,
        // getTabAt would return null here.
        MStabLayoutapp.getTabAt(0).setIcon(tabIcons[0]);
        MStabLayoutapp.getTabAt(1).setIcon(tabIcons[1]);
        MStabLayoutapp.getTabAt(2).setIcon(tabIcons[2]);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Titles are null, so getPageTitle returns null and the tabs show only the icons set in
        // setupTabIcons.
        adapter.addFrag(new OneFragment(), null);
        adapter.addFrag(new TwoFragment(), null);
        adapter.addFrag(new ThreeFragment(), null);
        viewPager.setAdapter(adapter);
    }

    /**
     * Serves fragments from two parallel lists that addFrag keeps in step, so index i gives both a
     * page and its title.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks only for positions below getCount.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Back first closes an open drawer. Otherwise the first press arms the exit and shows a toast,
     * and a second press within 2000 ms exits through super. Presses at 0 and 1500 ms exit the
     * app. Presses at 0 and 2500 ms do not, because the flag has already been reset and the second
     * press only arms it again.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // This Handler is bound to the main thread's looper, so the reset runs on the same
            // thread that handles the back presses.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu appear.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each handled item returns true to stop further processing; any other item goes to the
        // superclass.
        if (id == R.id.action_share) {
            share();
            return true;
        }

        if (id == R.id.action_invite) {
            startActivity(new Intent(Majestic_MainActivity_Studio.this, SmartActivity.class));
            return true;
        }
        if (id == R.id.action_email) {
            EmailMethod();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void EmailMethod() {
        // SENDTO with a mailto URI limits the chooser to email apps, with the subject and opening
        // text already filled in.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "feedback@mail.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Your Ram Booster Feedback");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Your Feedback: ");
        startActivity(Intent.createChooser(emailIntent, "Send Email from"));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each branch only starts an activity or an intent. The drawer is closed afterwards for
        // every item, and returning true marks the item as selected.
        if (id == R.id.nav_device_info) {
            startActivity(new Intent(Majestic_MainActivity_Studio.this, DInfoActivity.class));
        } else if (id == R.id.nav_battery_info) {
            startActivity(new Intent(Majestic_MainActivity_Studio.this, BatteryActivity.class));

        } else if (id == R.id.nav_smarty_app) {
            startActivity(new Intent(Majestic_MainActivity_Studio.this, SmartActivity.class));

        } else if (id == R.id.nav_dt) {
            startActivity(new Intent(Majestic_MainActivity_Studio.this, DTMain.class));

        } else if (id == R.id.nav_backup_share) {
            startActivity(new Intent(Majestic_MainActivity_Studio.this, AppShareMain.class));

        } else if (id == R.id.nav_easy_mode) {
            startActivity(new Intent(Majestic_MainActivity_Studio.this, EasyModeAActivity.class));

        } else if (id == R.id.nav_wallpaper_advisor) {
            wallpaperAdviser();

        } else if (id == R.id.nav_share) {
            share();

        } else if (id == R.id.nav_privacy_policy) {
            privacy_policy();
        } else if (id == R.id.nav_storage_detail) {
            startActivity(new Intent(Majestic_MainActivity_Studio.this, CCjActivity.class));

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Opens the policy page in whichever app handles web links.
     */
    private void privacy_policy() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://privacy.example/terms/privacy-policy"));
        startActivity(i);
    }

    private void wallpaperAdviser() {
        startActivity(new Intent(Majestic_MainActivity_Studio.this, WallpaperAdviserActivity.class));
    }

    /**
     * Shares the app's store link as plain text through a chooser.
     */
    private void share() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.fenleno.ramboost");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share with"));
    }

    /**
     * Listener for the Later button. It saves "checked" or "NOT checked" according to the box, so
     * only a ticked box stops the prompt on later launches.
     */
    class SkipMessageClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            String skipValue = (dontShowAgain.isChecked() ? "checked" : "NOT checked");
            SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();

            editor.putString("skipMessage", skipValue);
            editor.commit();
        }
    }

    /**
     * Listener for the rate button. It opens a store listing, falling back to the web page when no
     * store app handles the market scheme, then saves the checkbox state the same way as the Later
     * button.
     */
    class Dialog_ implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.clean.fast")));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.clean.fast")));
            }

            String skipValue = (dontShowAgain.isChecked() ? "checked" : "NOT checked");
            SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();

            editor.putString("skipMessage", skipValue);
            editor.commit();
        }
    }

    /**
     * Called from onCreate after context has been assigned, which this check relies on.
     */
    private boolean checkPermission() {
        // android.Manifest is written in full because the simple name Manifest would resolve to
        // this package's own Manifest class.
        int storageResult = ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraResult = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA);
        // True only when both permissions are held, so a missing one is still requested.
        return storageResult == PackageManager.PERMISSION_GRANTED && cameraResult == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Both permissions go in one request, and the grant results come back in the same order:
        // storage at index 0 and camera at index 1.
        ActivityCompat.requestPermissions(activity, new
                String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the code sent by requestPermission is handled; any other code falls through.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    boolean cameraAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                }

                break;
        }
    }
}
