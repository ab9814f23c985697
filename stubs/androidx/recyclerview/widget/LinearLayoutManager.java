// Stand-in for AndroidX RecyclerView's LinearLayoutManager: holds the orientation and direction a RecyclerView lays rows out in.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    int orientation = VERTICAL;
    boolean reverseLayout;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation:" + orientation);
        }
        this.orientation = orientation;
    }

    public void setReverseLayout(boolean reverseLayout) {
        this.reverseLayout = reverseLayout;
    }

    /**
     * Ignored here. The AndroidX manager stacks rows from the end when this is set.
     */
    public void setStackFromEnd(boolean stackFromEnd) {
    }
}
