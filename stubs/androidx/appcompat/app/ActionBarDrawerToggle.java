// Stand-in for AndroidX AppCompat's ActionBarDrawerToggle: a toolbar navigation icon that opens and closes the start drawer.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    private final DrawerLayout drawerLayout;
    private final Toolbar toolbar;
    private final int openDescRes;
    private final int closeDescRes;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
            int openDescRes, int closeDescRes) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openDescRes = openDescRes;
        this.closeDescRes = closeDescRes;
    }

    public void syncState() {
        if (toolbar == null) {
            return;
        }
        // AppCompat's toggle draws its own arrow drawable and sets the click listener in the
        // constructor. This stub sets a framework icon and the listener only in syncState, and
        // with a null toolbar it does nothing at all.
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        updateDescription();
        toolbar.setNavigationOnClickListener(v -> {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    private void updateDescription() {
        if (toolbar == null) {
            return;
        }
        // The description names what a tap does next.
        int res = drawerLayout.isDrawerOpen(GravityCompat.START) ? closeDescRes : openDescRes;
        if (res != 0) {
            toolbar.setNavigationContentDescription(res);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        updateDescription();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        updateDescription();
    }
}
