/*
 * Walks a view tree depth first and calls a Processor on every descendant of the root; the root
 * itself is not passed to the processor.
 */
package com.ralvevex.app468.views.tools;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

public class LayoutTraverser {
    
    private final Processor mProcessor;
    
    private LayoutTraverser(@NonNull Processor processor) {
        mProcessor = processor;
    }
    
    public static LayoutTraverser build(@NonNull Processor processor) {
        return new LayoutTraverser(processor);
    }
    
    /**
     * Each child is processed before its own children are visited, so parents always come before
     * their descendants.
     */
    public void traverse(@NonNull ViewGroup root) {
        final int childCount = root.getChildCount();
        for (int counter = 0; counter < childCount; ++counter) {
            final View child = root.getChildAt(counter);
            mProcessor.process(child);
            if (child instanceof ViewGroup) {
                traverse((ViewGroup) child);
            }
        }
    }
    
    public interface Processor {
        void process(View view);
    }
}
