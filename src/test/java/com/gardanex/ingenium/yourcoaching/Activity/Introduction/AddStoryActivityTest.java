/*
 * Robolectric tests that build AddStoryActivity through its full start and drive it as a user
 * would. MainLooper.click taps the views, and the shadow activity answers the picker intents with
 * files written to the cache. The checks cover the "n/total" count, the toasts, and a real upload
 * to BackendStandIn, whose stored story is compared with the picked file and the typed caption.
 */
package com.gardanex.ingenium.yourcoaching.Activity.Introduction;

import static com.gardanex.ingenium.yourcoaching.MainLooper.await;
import static com.gardanex.ingenium.yourcoaching.MainLooper.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.gardanex.ingenium.yourcoaching.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

import standin.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class AddStoryActivityTest {

    private AddStoryActivity activity;

    @Before
    public void setUp() {
        // setup runs create, start and resume, so the views are bound and showItem has already run
        // once.
        activity = Robolectric.buildActivity(AddStoryActivity.class).setup().get();
    }

    /** Picks an image through tvImage; the picker hands back a file of a small PNG. */
    private File pickImage(String name) throws IOException {
        // Writes a 4x4 PNG and returns its file Uri as the picker result. showItem then decodes it
        // through the content resolver.
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(activity.tvImage);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        // receiveResult calls onActivityResult with RESULT_OK and the file Uri.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    /**
     * Goes over every declared field whose type is a View. The field name is the failure message,
     * so a failing run names the field.
     */
    private void assertBoundViews(boolean bound) throws IllegalAccessException {
        for (Field field : AddStoryActivity.class.getDeclaredFields()) {
            if (View.class.isAssignableFrom(field.getType())) {
                assertEquals(field.getName(), bound, field.get(activity) != null);
            }
        }
    }

    @Test
    public void boundViewsRunTheirActions() throws Exception {
        assertBoundViews(true);
        click(activity.ivAttachment);
        assertEquals(View.VISIBLE, activity.llOptions.getVisibility());

        pickImage("first.png");
        assertEquals(View.VISIBLE, activity.image.getVisibility());
        assertNotNull(activity.image.getDrawable());
        assertEquals("1/1", activity.tv_total_item_count.getText().toString());
        pickImage("second.png");
        assertEquals("2/2", activity.tv_total_item_count.getText().toString());
        // After two picks current is 1. reverse gives "1/2", skip gives "2/2" again, and delete
        // removes the second item, which leaves "1/1".
        click(activity.reverse);
        assertEquals("1/2", activity.tv_total_item_count.getText().toString());
        click(activity.skip);
        assertEquals("2/2", activity.tv_total_item_count.getText().toString());
        click(activity.ivDelete);
        assertEquals("1/1", activity.tv_total_item_count.getText().toString());

        click(activity.ivClose);
        assertTrue(activity.isFinishing());

        // unbind clears every bound view field, and a second unbind throws IllegalStateException.
        activity.unbinder.unbind();
        assertBoundViews(false);
        assertThrows(IllegalStateException.class, activity.unbinder::unbind);
    }

    @Test
    public void sendWithNoItemAsksForOne() {
        click(activity.ivSend);
        assertEquals(activity.getString(R.string.add_story_item_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendUploadsTheItemsAndCaption() throws Exception {
        // BackendStandIn listens at the app's base URL and records each story it receives. It is
        // stopped in finally, so a failed assertion does not leave it running.
        BackendStandIn backend = new BackendStandIn();
        backend.start();
        try {
            File image = pickImage("story.png");
            activity.etEmojicon.setText("First day of class");
            click(activity.ivSend);
            assertEquals(View.VISIBLE, activity.pbLoad.getVisibility());
            // Waits until the success callback has run on the main looper and finished the screen.
            await(activity::isFinishing);

            BackendStandIn.Story story = backend.stories.get(0);
            assertEquals("First day of class", story.caption);
            // The part named "story_0" must carry exactly the bytes of the picked file.
            assertArrayEquals(Files.readAllBytes(image.toPath()), story.files.get("story_0"));
        } finally {
            backend.stop();
        }
    }
}
