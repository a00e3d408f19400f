/*
 * Builds a story on one screen, keeping the Uri of each item in items and a video flag at the same
 * index in videos, with current pointing at the item on show. onClick and onActivityResult change
 * these lists, and every change ends in showItem. showItem frees any old player and then shows the
 * current item as a bitmap or in an ExoPlayer. sendStory turns each item into a streamed multipart
 * part, adds the caption and bearer token, and posts them through StoryApiService. A successful
 * reply closes the screen; a failed one shows a toast and keeps the items.
 */
package com.gardanex.ingenium.yourcoaching.Activity.Introduction;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gardanex.ingenium.yourcoaching.Activity.Backend.RetroClient;
import com.gardanex.ingenium.yourcoaching.Helper.Utility;
import com.gardanex.ingenium.yourcoaching.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a story: images and videos, picked or taken with the camera, shown one at a time and then
 * uploaded with a caption. AddStoryActivity_ViewBinding fills the views and sends ten of them to
 * onClick.
 */
public class AddStoryActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult. onActivityResult tells the results apart by these
     * codes, so they must stay distinct.
     */
    private static final int PICK_IMAGE = 1, PICK_VIDEO = 2, TAKE_PHOTO = 3, CROP_IMAGE = 4;

    /**
     * Package-visible views. ButterKnife.bind in onCreate fills them and unbinder.unbind sets them
     * back to null, so they are usable only between those two calls.
     */
    RelativeLayout top_bar;
    AppCompatImageView ivClose, ivDelete, ivCrop, ivAttachment, ivemoji, ivSend;
    ImageView image;
    PlayerView playerView;
    LinearLayout total_item_count, caption_box, llOptions;
    TextView tv_total_item_count;
    AppCompatEditText etMsg;
    EmojiconEditText etEmojicon;
    AppCompatTextView tvImage, tvVideo, tvCamera;
    ProgressBar pbLoad;
    View reverse, skip;
    Unbinder unbinder;

    /**
     * The story's items in order, and for each whether it is a video.
     */
    private final ArrayList<Uri> items = new ArrayList<>();
    /**
     * Kept in step with items: every add and remove touches both lists at the same index.
     */
    private final ArrayList<Boolean> videos = new ArrayList<>();
    /**
     * Index into items and videos. It is 0 when the lists are empty, and showItem reads it only
     * when they are not.
     */
    private int current;
    /**
     * Non-null only while a video item is shown. showItem or onDestroy releases it.
     */
    private SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_story);
        // Binding has to come before showItem, because showItem touches image, playerView and the
        // count views.
        unbinder = ButterKnife.bind(this);
        // With no items yet, this only hides the image, the player and the count.
        showItem();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.ivAttachment:
                // Each tap toggles the options row between shown and gone.
                llOptions.setVisibility(llOptions.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tvImage:
                pick("image/*", PICK_IMAGE);
                break;
            case R.id.tvVideo:
                pick("video/*", PICK_VIDEO);
                break;
            case R.id.tvCamera:
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
                break;
            case R.id.reverse:
                if (current > 0) {
                    current--;
                    showItem();
                }
                break;
            case R.id.skip:
                // On an empty list items.size() - 1 is -1, so the test fails and nothing moves.
                if (current < items.size() - 1) {
                    current++;
                    showItem();
                }
                break;
            case R.id.ivDelete:
                if (!items.isEmpty()) {
                    // Both lists lose the same index, so the video flags stay matched to their
                    // Uris.
                    items.remove(current);
                    videos.remove(current);
                    // Keeps current in range after removal. For example, with 2 items and current
                    // 1 the size drops to 1, min(1, 0) = 0 and max(0, 0) = 0. When the list
                    // becomes empty, min(0, -1) = -1 and the max lifts it back to 0.
                    current = Math.max(0, Math.min(current, items.size() - 1));
                    showItem();
                }
                break;
            case R.id.ivCrop:
                // The empty check must come first, or videos.get would throw. Only image items are
                // offered for cropping.
                if (!items.isEmpty() && !videos.get(current)) {
                    crop(items.get(current));
                }
                break;
            case R.id.ivSend:
                sendStory();
                break;
        }
    }

    private void pick(String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        startActivityForResult(intent, requestCode);
    }

    private void crop(Uri uri) {
        // An action that no installed app may handle. When none does, startActivityForResult
        // throws ActivityNotFoundException and the catch below shows a toast.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Lets the cropping app read the item's content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, CROP_IMAGE);
        } catch (ActivityNotFoundException e) {
            Utility.showToast(this, getString(R.string.generic_failure_msg));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the items as they were and skips showItem.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == CROP_IMAGE && data.getData() != null) {
            // Replaces the current item in place, so the count and video flag do not change. Crop
            // is only started for images, so the flag is already false.
            items.set(current, data.getData());
        } else if (requestCode == TAKE_PHOTO && data.getExtras() != null) {
            // The camera hands back its bitmap in the "data" extra. It is written to a cache file,
            // and that file's Uri is added as an image.
            addItem(savePhoto((Bitmap) data.getExtras().get("data")), false);
        } else if ((requestCode == PICK_IMAGE || requestCode == PICK_VIDEO) && data.getData() != null) {
            // The request code decides the video flag: PICK_VIDEO gives true and PICK_IMAGE gives
            // false.
            addItem(data.getData(), requestCode == PICK_VIDEO);
        }
        showItem();
    }

    private void addItem(Uri uri, boolean video) {
        items.add(uri);
        videos.add(video);
        // The new item becomes the one shown. For example, a third add sets current to 2 and the
        // count to "3/3".
        current = items.size() - 1;
    }

    /**
     * The camera hands back a small photo; it is kept as a file so that it is shown and sent like
     * a picked image.
     */
    private Uri savePhoto(Bitmap photo) {
        // Saved in the app's cache directory, with the current time in the name.
        File file = new File(getCacheDir(), "story_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.fromFile(file);
    }

    private void showItem() {
        // Releases the previous player first, so no more than one player is alive even when the
        // next item is an image.
        if (player != null) {
            player.release();
            player = null;
        }
        // Hides both views, then below shows only the one that fits the current item.
        image.setVisibility(View.GONE);
        playerView.setVisibility(View.GONE);
        total_item_count.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        if (items.isEmpty()) {
            return;
        }
        // The count is 1-based: current 0 of 2 items shows "1/2".
        tv_total_item_count.setText((current + 1) + "/" + items.size());
        if (videos.get(current)) {
            player = new SimpleExoPlayer.Builder(this).build();
            playerView.setPlayer(player);
            player.setMediaItem(MediaItem.fromUri(items.get(current)));
            // prepare only loads the media; nothing here starts playback.
            player.prepare();
            playerView.setVisibility(View.VISIBLE);
        } else {
            // Reads the full item through the content resolver, and try-with-resources closes the
            // stream.
            try (InputStream in = getContentResolver().openInputStream(items.get(current))) {
                image.setImageBitmap(BitmapFactory.decodeStream(in));
                image.setVisibility(View.VISIBLE);
            } catch (IOException e) {
                Utility.showToast(this, getString(R.string.generic_failure_msg));
            }
        }
    }

    private void sendStory() {
        // With nothing to send, a toast asks for an item and no request is made.
        if (items.isEmpty()) {
            Utility.showToast(this, getString(R.string.add_story_item_msg));
            return;
        }
        List<MultipartBody.Part> files = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            // Every part uses the form name "files" and the file name "story_" plus its position,
            // so the first item is "story_0". Its type comes from the video flag.
            files.add(MultipartBody.Part.createFormData("files", "story_" + i,
                    streamOf(items.get(i), videos.get(i) ? "video/*" : "image/*")));
        }
        // A null text gives an empty caption.
        String caption = etEmojicon.getText() == null ? "" : etEmojicon.getText().toString();
        // The token comes from the "Mydata" preferences. If it is missing, the header is just
        // "Bearer ".
        String token = getSharedPreferences("Mydata", MODE_PRIVATE).getString("token", "");
        // Stays visible until either callback hides it.
        pbLoad.setVisibility(View.VISIBLE);
        // RetroClient's callback executor posts both callbacks to the main thread, so they can
        // touch the views.
        new RetroClient().getStoryApiService()
                .addStory("Bearer " + token, files, RequestBody.create(MediaType.parse("text/plain"), caption))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        pbLoad.setVisibility(View.GONE);
                        // Only a 2xx reply closes the screen. Otherwise the items remain, so the
                        // user can send again.
                        if (response.isSuccessful()) {
                            finish();
                        } else {
                            Utility.showToast(AddStoryActivity.this, getString(R.string.generic_failure_msg));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Covers transport failures, such as no reachable server.
                        pbLoad.setVisibility(View.GONE);
                        Utility.showToast(AddStoryActivity.this, getString(R.string.generic_failure_msg));
                    }
                });
    }

    /**
     * The item's bytes are read while the request is written, off the main thread.
     */
    private RequestBody streamOf(Uri uri, String type) {
        // The body gives no content length and opens the Uri each time writeTo runs, so the bytes
        // are copied straight into the request instead of being held in memory.
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse(type);
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source source = Okio.source(getContentResolver().openInputStream(uri))) {
                    sink.writeAll(source);
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // A player exists only if a video was the last item shown.
        if (player != null) {
            player.release();
        }
        // Unbinds before super.onDestroy, which clears the bound view fields.
        unbinder.unbind();
        super.onDestroy();
    }
}
