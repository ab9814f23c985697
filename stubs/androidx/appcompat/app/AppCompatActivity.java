// Stand-in for AndroidX AppCompat's AppCompatActivity: a framework Activity with the support action bar calls.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

/**
 * Unlike AppCompat, this extends the framework Activity directly, not FragmentActivity.
 */
public class AppCompatActivity extends Activity {
    private ActionBar supportActionBar;
    private android.app.ActionBar wrapped;

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        if (bar == null) {
            return null;
        }
        if (bar != wrapped) {
            wrapped = bar;
            supportActionBar = new ActionBar(bar);
        }
        return supportActionBar;
    }

    public boolean onSupportNavigateUp() {
        return super.onNavigateUp();
    }

    // An up tap on the framework action bar lands here; hand it to the support hook.
    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }
}
