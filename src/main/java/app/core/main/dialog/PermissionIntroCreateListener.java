/*
 * Fills the container of a permission intro dialog with one inflated row per title when the dialog
 * builds its view, as BaseActivity.showPermissionIntroList does.
 */
package app.core.main.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.spring.sunflower.dialog.PermissionIntroDialog;

import pg.meicao.yd.R;

/**
 * Lists one row (title and description) per permission in the permission intro dialog.
 */
public class PermissionIntroCreateListener implements PermissionIntroDialog.OnCreateViewListener {
    public final LuckyMatchHelper helper;
    public final PermissionIntroDialog dialog;
    public final String[] titles;
    public final Context context;
    public final String[] descriptions;

    public PermissionIntroCreateListener(LuckyMatchHelper helper, PermissionIntroDialog dialog, String[] titles,
                                         Context context, String[] descriptions) {
        this.helper = helper;
        this.dialog = dialog;
        this.titles = titles;
        this.context = context;
        this.descriptions = descriptions;
    }

    @Override
    public void onCreateView() {
        // Rows are appended, so running onCreateView a second time on the same dialog would add a
        // second set of rows.
        LinearLayout container = dialog.getContainer();
        // titles sets the row count, so descriptions needs at least as many entries: with 3 titles
        // and 2 descriptions the third row throws ArrayIndexOutOfBoundsException. Extra
        // descriptions are ignored.
        for (int i = 0; i < titles.length; i++) {
            // Inflated without a parent; the row receives the container's layout params when it is
            // added.
            View row = View.inflate(context, R.layout.dialog_permission_intro_content_item, null);
            ((TextView) row.findViewById(R.id.tvTitle)).setText(titles[i]);
            ((TextView) row.findViewById(R.id.tvDesc)).setText(descriptions[i]);
            container.addView(row);
        }
    }
}
