/*
 * Supplies ViewPager pages for a list of files: a video fragment for entries whose isVideo is true
 * and an image fragment for the rest. The pager calls setPrimaryItem each time it settles on a
 * page. The adapter keeps the last primary fragment so that when the page changes it can pause a
 * video that is leaving and restart a video that is arriving.
 */
package com.ralvevex.app468.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.ralvevex.app468.fragments.gallery.FullscreenGalleryImageFragment;
import com.ralvevex.app468.fragments.gallery.FullscreenGalleryVideoFragment;
import com.ralvevex.app468.models.files.ArtygeekFile;

import java.util.List;

public class FullScreenImageGalleryAdapter extends FragmentStatePagerAdapter {

    private final List<ArtygeekFile> mFiles;
    private Fragment mCurrentFragment;

    public FullScreenImageGalleryAdapter(FragmentManager fm, List<ArtygeekFile> files) {
        super(fm);
        mFiles = files;
    }

    @Override
    public Fragment getItem(int position) {
        ArtygeekFile file = mFiles.get(position);
        // Video pages need both the poster image name and the video name; image pages need only
        // the image name.
        return file.isVideo() ? FullscreenGalleryVideoFragment.newInstance(file.imageName(), file.videoName())
                : FullscreenGalleryImageFragment.newInstance(file.imageName());
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // setPrimaryItem can be called again with the same fragment, so pausing and playing happen
        // only when the primary page actually changes.
        if (mCurrentFragment != object) {

            // The outgoing fragment is paused before mCurrentFragment is replaced, because after
            // the assignment the reference to it is lost.
            if (mCurrentFragment != null && mCurrentFragment instanceof FullscreenGalleryVideoFragment) {
                ((FullscreenGalleryVideoFragment) mCurrentFragment).pause(true);
            }

            mCurrentFragment = ((Fragment) object);

            if (mCurrentFragment instanceof FullscreenGalleryVideoFragment) {
                FullscreenGalleryVideoFragment videoFragment = (FullscreenGalleryVideoFragment) mCurrentFragment;
                // A video is restarted only when isPausedByViewPager reports true for it.
                if (videoFragment.isPausedByViewPager()) {
                    videoFragment.play();
                }
            }
        }
        super.setPrimaryItem(container, position, object);
    }
}
