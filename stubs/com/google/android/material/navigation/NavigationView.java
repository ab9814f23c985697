// Stand-in for Material's NavigationView: a vertical list of TextView rows built from the app:menu resource.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class NavigationView extends LinearLayout {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final Menu menu;
    private final List<TextView> rows = new ArrayList<>();
    private final List<MenuItem> rowItems = new ArrayList<>();
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        menu = new PopupMenu(context, this).getMenu();
        int menuRes = findMenuRes(attrs);
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
        // Rows are built once here, so items added or retitled later never show, while Material
        // redraws on menu changes; only visibility is resynced.
        addRows(menu);
        refreshRows();
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    // Items may be hidden after inflation; keep the rows in step before each measure.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        refreshRows();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static int findMenuRes(AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    private void addRows(Menu m) {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        for (int i = 0; i < m.size(); i++) {
            MenuItem item = m.getItem(i);
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    // The listener's result is ignored; Material marks the item selected when it
                    // returns true.
                    listener.onNavigationItemSelected(item);
                }
            });
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            rows.add(row);
            rowItems.add(item);
        }
    }

    private void refreshRows() {
        for (int i = 0; i < rows.size(); i++) {
            int visibility = rowItems.get(i).isVisible() ? VISIBLE : GONE;
            if (rows.get(i).getVisibility() != visibility) {
                rows.get(i).setVisibility(visibility);
            }
        }
    }
}
