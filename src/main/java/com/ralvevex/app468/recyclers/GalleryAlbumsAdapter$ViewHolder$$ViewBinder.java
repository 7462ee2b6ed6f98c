/*
 * Wires a GalleryAlbumsAdapter.ViewHolder to its layout for ButterKnife. The constructor looks up
 * the title, photo count and preview views by id and stores them in the holder's fields. It also
 * attaches a debounced click on the preview that calls onAlbumClicked. unbind reverses this by
 * clearing the fields and the click listener, and it may run only once.
 */
package com.ralvevex.app468.recyclers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ralvevex.app468.R;

public class GalleryAlbumsAdapter$ViewHolder$$ViewBinder<T extends GalleryAlbumsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GalleryAlbumsAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Keeps the preview view so that unbind can still remove its click listener after the holder's
     * field is nulled.
     */
    private View view2131624270;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mTitle = finder.findRequiredViewAsType(source, R.id.album_title, "field 'mTitle'", TextView.class);
      target.mPhotosCount = finder.findRequiredViewAsType(source, R.id.photos_count, "field 'mPhotosCount'", TextView.class);
      View view = finder.findRequiredView(source, R.id.album_preview, "field 'mAlbumImage' and method 'onAlbumClicked'");
      target.mAlbumImage = finder.castView(view, R.id.album_preview, "field 'mAlbumImage'");
      view2131624270 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onAlbumClicked();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, since the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTitle = null;
      target.mPhotosCount = null;
      target.mAlbumImage = null;

      view2131624270.setOnClickListener(null);
      view2131624270 = null;

      this.target = null;
    }
  }
}
