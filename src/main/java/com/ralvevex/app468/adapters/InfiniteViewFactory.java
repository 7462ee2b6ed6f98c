package com.ralvevex.app468.adapters;

import android.view.View;

/**
 * Supplies the view to show for a given position.
 */
public interface InfiniteViewFactory {

    View makeView(int position);
}
