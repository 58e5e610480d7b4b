package com.lorraria.sugarcane;

import static com.lorraria.sugarcane.StandIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.lorraria.sugarcane.activity.TakePicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 拍照, which the driver's home screen opens with no extras. */
@RunWith(RobolectricTestRunner.class)
public class TakePicTest {

    @Test
    public void takePicSavesThePictureTakenAndAsksForOneFirst() throws Exception {
        login("13801000001", 0);
        ComponentName camera = new ComponentName("camera.app", "camera.app.Camera");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        TakePicActivity screen = open(TakePicActivity.class, null);
        tap(screen, "保存");
        assertEquals("请先拍照", toast());

        tap(screen, "拍照");
        Intent shot = started(screen);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        shadowOf(screen).receiveResult(shot, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        tap(screen, "保存");
        waitFor(() -> "保存成功".equals(toast()));
        assertTrue(screen.isFinishing());
    }

    /** Taps the button with this label. */
    private static void tap(Activity screen, String label) {
        for (View v : screen.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        fail("no button " + label);
    }
}
