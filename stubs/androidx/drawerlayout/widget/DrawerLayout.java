// Stand-in for AndroidX DrawerLayout: a FrameLayout whose layout_gravity="start" child is a drawer shown on demand.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {
    /**
     * The AndroidX interface also declares onDrawerStateChanged, which this one lacks.
     */
    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private final List<DrawerListener> listeners = new ArrayList<>();
    private View openDrawer;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addDrawerListener(DrawerListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    // Every caller asks for a transparent scrim, so nothing is painted over the content.
    public void setScrimColor(int color) {
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && drawer == openDrawer;
    }

    /**
     * AndroidX throws IllegalArgumentException when no drawer has this gravity, and it slides the
     * drawer in with an animation. This stub returns silently, or shows the drawer at once, giving
     * listeners only offset 1.
     */
    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null || drawer == openDrawer) {
            return;
        }
        openDrawer = drawer;
        drawer.setVisibility(VISIBLE);
        drawer.bringToFront();
        invalidate();
        for (DrawerListener l : new ArrayList<>(listeners)) {
            l.onDrawerSlide(drawer, 1f);
            l.onDrawerOpened(drawer);
        }
    }

    /**
     * A missing drawer makes this return quietly, where AndroidX throws IllegalArgumentException.
     */
    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null || drawer != openDrawer) {
            return;
        }
        openDrawer = null;
        drawer.setVisibility(GONE);
        invalidate();
        for (DrawerListener l : new ArrayList<>(listeners)) {
            l.onDrawerSlide(drawer, 0f);
            l.onDrawerClosed(drawer);
        }
    }

    // Drawers start hidden.
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (drawerSide(child) != 0) {
            child.setVisibility(GONE);
        }
    }

    private View findDrawer(int gravity) {
        int side = absoluteSide(gravity);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childSide = drawerSide(child);
            if (childSide != 0 && childSide == side) {
                return child;
            }
        }
        return null;
    }

    // Gravity.LEFT or Gravity.RIGHT for a drawer child, 0 for content.
    private int drawerSide(View child) {
        if (!(child.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return 0;
        }
        int gravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
        if (gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            return 0;
        }
        return absoluteSide(gravity);
    }

    private int absoluteSide(int gravity) {
        int abs = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return (abs == Gravity.LEFT || abs == Gravity.RIGHT) ? abs : 0;
    }
}
