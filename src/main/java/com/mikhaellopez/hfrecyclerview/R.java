package com.mikhaellopez.hfrecyclerview;

public final class R {
	public static final class attr {
		/**
		 * <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a theme attribute in the form "<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>".
		 */
		public static final int layoutManager=0x7f010129;
		/**
		 * <p>May be an integer value, such as "<code>100</code>".
		 * <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a theme attribute in the form "<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>".
		 */
		public static final int spanCount=0x7f01012a;
		/**
		 * <p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
		 * <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a theme attribute in the form "<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>".
		 */
		public static final int reverseLayout=0x7f01012b;
		/**
		 * <p>May be a boolean value, such as "<code>true</code>" or "<code>false</code>".
		 * <p>May be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or a theme attribute in the form "<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>".
		 */
		public static final int stackFromEnd=0x7f01012c;
	}
	public static final class dimen {
		/** Maximum amount of scroll to happen in one frame while dragging an item

         <p>Keep this value small, a few px should be enough. If you make it too large,
         th is effect will be non-existent as eventually, LayoutManager
         will reach the end of the list and nothing will be depressed
         */
		public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f08009e;
	}
	public static final class id {
		/** Temporary Elevation (z) parameter to run the animation. This value is restored
                       after the View goes back to its original position.
         */
		public static final int item_touch_helper_previous_elevation=0x7f0e0007;
	}
	public static final class styleable {
		/** Attribute name used to set the layout manager for a {@link RecyclerView}

         */
		public static final int[] RecyclerView={
				0x10100c4, 0x10100f1, 0x7f010129,
				0x7f01012a, 0x7f01012b, 0x7f01012c
		};
		/**
		 <p>
		 This symbol is the offset where the {@link android.R.attr#orientation}
		 attribute's value can be found in the {@link #RecyclerView} array.
		 */
		public static final int RecyclerView_android_orientation=0;
		/**
		 <p>
		 This symbol is the offset where the {@link com.mikhaellopez.hfrecyclerview.R.attr#layoutManager}
		 attribute's value can be found in the {@link #RecyclerView} array.


		 @attr name com.mikhaellopez.hfrecyclerview:layoutManager
		 */
		public static final int RecyclerView_layoutManager=2;
		/**
		 <p>
		 This symbol is the offset where the {@link com.mikhaellopez.hfrecyclerview.R.attr#reverseLayout}
		 attribute's value can be found in the {@link #RecyclerView} array.


		 @attr name com.mikhaellopez.hfrecyclerview:reverseLayout
		 */
		public static final int RecyclerView_reverseLayout=4;
		/**
		 <p>
		 This symbol is the offset where the {@link com.mikhaellopez.hfrecyclerview.R.attr#spanCount}
		 attribute's value can be found in the {@link #RecyclerView} array.


		 @attr name com.mikhaellopez.hfrecyclerview:spanCount
		 */
		public static final int RecyclerView_spanCount=3;
		/**
		 <p>
		 This symbol is the offset where the {@link com.mikhaellopez.hfrecyclerview.R.attr#stackFromEnd}
		 attribute's value can be found in the {@link #RecyclerView} array.


		 @attr name com.mikhaellopez.hfrecyclerview:stackFromEnd
		 */
		public static final int RecyclerView_stackFromEnd=5;
	};
}
