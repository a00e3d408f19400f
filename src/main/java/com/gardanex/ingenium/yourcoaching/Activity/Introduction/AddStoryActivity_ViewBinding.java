/*
 * Connects the views of an AddStoryActivity layout to the activity's fields and sends every tap on
 * the clickable ones to the activity's single onClick method. The constructor looks up each view
 * by id under a root view, checks its type and stores it in the activity. For each clickable view
 * it also keeps the view in a private field, so that unbind can later detach the listener it
 * attached. unbind clears the activity's fields and those listeners and may run only once per
 * binding.
 */
package com.gardanex.ingenium.yourcoaching.Activity.Introduction;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.gardanex.ingenium.yourcoaching.R;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

public class AddStoryActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in; unbind sets it to null, and that null marks the bindings as
   * already cleared.
   */
  private AddStoryActivity target;

  /**
   * Kept only so unbind can remove this view's listener; each of the ten clickable views has a
   * matching field.
   */
  private View ivCloseClickView;

  private View ivDeleteClickView;

  private View ivCropClickView;

  private View ivAttachmentClickView;

  private View tvImageClickView;

  private View tvVideoClickView;

  private View tvCameraClickView;

  private View ivSendClickView;

  private View reverseClickView;

  private View skipClickView;

  /**
   * Searches the whole window from its decor view, so the activity's content must already be set
   * when this is called, or the required lookups fail.
   */
  public AddStoryActivity_ViewBinding(AddStoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call throws if the id is missing under source, and castView throws if
   * the view has another type; the quoted description names the field in that error.
   */
  public AddStoryActivity_ViewBinding(final AddStoryActivity target, View source) {
    this.target = target;

    View view;
    target.top_bar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'top_bar'", RelativeLayout.class);
    // The same local view is reused for every clickable view: find it, cast it into the activity
    // field, keep it for unbind, then attach a click listener.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", AppCompatImageView.class);
    ivCloseClickView = view;
    // Butterknife's debouncing listener drops a click that arrives before the previous debounced
    // click has been allowed to finish, so quick double taps do not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All clickable views call this same method, so the activity has to tell them apart by the
        // clicked view, for example by its id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onClick'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
    ivDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCrop, "field 'ivCrop' and method 'onClick'");
    target.ivCrop = Utils.castView(view, R.id.ivCrop, "field 'ivCrop'", AppCompatImageView.class);
    ivCropClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // The field playerView is bound to the id video, so the field name and layout id differ here.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.video, "field 'playerView'", PlayerView.class);
    target.total_item_count = Utils.findRequiredViewAsType(source, R.id.total_item_count, "field 'total_item_count'", LinearLayout.class);
    target.tv_total_item_count = Utils.findRequiredViewAsType(source, R.id.tv_total_item_count, "field 'tv_total_item_count'", TextView.class);
    target.caption_box = Utils.findRequiredViewAsType(source, R.id.caption_box, "field 'caption_box'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivAttachment, "field 'ivAttachment' and method 'onClick'");
    target.ivAttachment = Utils.castView(view, R.id.ivAttachment, "field 'ivAttachment'", AppCompatImageView.class);
    ivAttachmentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.etMsg, "field 'etMsg'", AppCompatEditText.class);
    target.etEmojicon = Utils.findRequiredViewAsType(source, R.id.etEmojicon, "field 'etEmojicon'", EmojiconEditText.class);
    target.ivemoji = Utils.findRequiredViewAsType(source, R.id.ivemoji, "field 'ivemoji'", AppCompatImageView.class);
    target.llOptions = Utils.findRequiredViewAsType(source, R.id.llOptions, "field 'llOptions'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvImage, "field 'tvImage' and method 'onClick'");
    target.tvImage = Utils.castView(view, R.id.tvImage, "field 'tvImage'", AppCompatTextView.class);
    tvImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvVideo, "field 'tvVideo' and method 'onClick'");
    target.tvVideo = Utils.castView(view, R.id.tvVideo, "field 'tvVideo'", AppCompatTextView.class);
    tvVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCamera, "field 'tvCamera' and method 'onClick'");
    target.tvCamera = Utils.castView(view, R.id.tvCamera, "field 'tvCamera'", AppCompatTextView.class);
    tvCameraClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSend, "field 'ivSend' and method 'onClick'");
    target.ivSend = Utils.castView(view, R.id.ivSend, "field 'ivSend'", AppCompatImageView.class);
    ivSendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.pbLoad = Utils.findRequiredViewAsType(source, R.id.pbLoad, "field 'pbLoad'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.reverse, "field 'reverse' and method 'onClick'");
    // reverse and skip are stored as plain View without a cast, so any view type with these ids is
    // accepted.
    target.reverse = view;
    reverseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'onClick'");
    target.skip = view;
    skipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local and clears the field before releasing anything, so a second unbind
    // call throws instead of running again.
    AddStoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding on to views of a layout it no
    // longer uses.
    target.top_bar = null;
    target.ivClose = null;
    target.ivDelete = null;
    target.ivCrop = null;
    target.image = null;
    target.playerView = null;
    target.total_item_count = null;
    target.tv_total_item_count = null;
    target.caption_box = null;
    target.ivAttachment = null;
    target.etMsg = null;
    target.etEmojicon = null;
    target.ivemoji = null;
    target.llOptions = null;
    target.tvImage = null;
    target.tvVideo = null;
    target.tvCamera = null;
    target.ivSend = null;
    target.pbLoad = null;
    target.reverse = null;
    target.skip = null;

    // Each listener captures the activity, so removing it means the views no longer reach the
    // activity through their click handlers.
    ivCloseClickView.setOnClickListener(null);
    ivCloseClickView = null;
    ivDeleteClickView.setOnClickListener(null);
    ivDeleteClickView = null;
    ivCropClickView.setOnClickListener(null);
    ivCropClickView = null;
    ivAttachmentClickView.setOnClickListener(null);
    ivAttachmentClickView = null;
    tvImageClickView.setOnClickListener(null);
    tvImageClickView = null;
    tvVideoClickView.setOnClickListener(null);
    tvVideoClickView = null;
    tvCameraClickView.setOnClickListener(null);
    tvCameraClickView = null;
    ivSendClickView.setOnClickListener(null);
    ivSendClickView = null;
    reverseClickView.setOnClickListener(null);
    reverseClickView = null;
    skipClickView.setOnClickListener(null);
    skipClickView = null;
  }
}
