/*
 * Exercises helper classes through their public calls: a stored int flag, the base activity's
 * resource readers, a named preferences wrapper, and external-storage figures computed from StatFs
 * blocks. Each test sets up only the state its helper reads.
 */
package com.fenleno.ramboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import androidx.test.core.app.ApplicationProvider;

import com.fenleno.ramboost.batteryactivities.Preferences;
import com.fenleno.ramboost.memoryinformation.SdcardMemory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

/** The classes that nothing in the app calls yet, through their public calls. */
@RunWith(RobolectricTestRunner.class)
public class LibraryClassesTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void flagIsZeroUntilSetThenKeepsTheLastValue() {
        // Before any set the flag reads 0; it is kept as the int "Flage" in the preferences file
        // named "0".
        assertEquals(0, Constant.getflage(context));
        Constant.setflage(context, 3);
        Constant.setflage(context, 7);
        assertEquals(7, Constant.getflage(context));
        assertEquals(7, context.getSharedPreferences("0", Context.MODE_PRIVATE).getInt("Flage", 0));
    }

    @Test
    public void baseActivityReadsColorIntegerAndTruncatedDimen() {
        // Created but not set up, since the resource readers need no lifecycle.
        MStudio_BaseActivity activity = Robolectric.buildActivity(MStudio_BaseActivity.class).get();
        assertEquals(context.getResources().getColor(R.color.colorPrimary), activity.color(R.color.colorPrimary));
        assertEquals(context.getResources().getInteger(android.R.integer.config_shortAnimTime),
                activity.integer(android.R.integer.config_shortAnimTime));
        // dimen casts the float dimension to int, dropping the fraction.
        assertEquals((int) context.getResources().getDimension(android.R.dimen.app_icon_size),
                activity.dimen(android.R.dimen.app_icon_size));
    }

    @Test
    public void preferencesKeepEachTypeUnderItsKeyInTheNamedFile() {
        Preferences preferences = new Preferences("battery", context);
        assertEquals(5, preferences.getValue("level", 5));
        preferences.setValue("level", 42);
        preferences.setValue("charging", true);
        preferences.setValue("tech", "Li-ion");
        // A new instance over the same name sees the values, so they are written to preferences
        // rather than held in the object.
        Preferences again = new Preferences("battery", context);
        assertEquals(42, again.getValue("level", 0));
        assertTrue(again.getValue("charging", false));
        assertEquals("Li-ion", again.getValue("tech", ""));
        // Another name is a separate file, so the default comes back.
        assertFalse(new Preferences("other", context).getValue("charging", false));
    }

    @Test
    public void sdcardFiguresComeFromTheExternalStorageBlocks() {
        // 4096-byte blocks: 1,000,000 in all (4,096,000,000 bytes), a quarter free.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 250000, 250000);
        // 1,000,000 × 4096 = 4.096e9 bytes in all; used is 750,000 × 4096 = 3.072e9, and 3.072e9 /
        // 4.096e9 = 75 %.
        assertEquals(4.096E9f, SdcardMemory.getTotalSdcardStorage(), 0f);
        assertEquals(3.072E9f, SdcardMemory.getSdcardUsedSpace(), 0f);
        assertEquals(3.072E9f, SdcardMemory.getSdcardUsedStorage(), 0f);
        assertEquals(75f, SdcardMemory.getSdcardUsedSpacepercnt(), 0.001f);
        // 250000 × 4096 = 1,024,000,000 still fits an int; divided by 1.048E06 it is about 977.1,
        // and the cast keeps 977.
        assertEquals((int) (250000 * 4096 / 1.048E06F), SdcardMemory.getSdcardFreeStorage(), 0f);
    }
}
