/*
 * Click handler for the header's hot layout; it opens CharmHotListActivity from the given fragment
 * with a TYPE extra of 1.
 */
package app.conversation.list;

import android.content.Intent;
import android.view.View;

import com.spring.sunflower.main.CharmHotListActivity;

public class HotClickListener implements View.OnClickListener {

    public final RecommendFragment fragment;

    public HotClickListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // This mirrors CharmClickListener, which passes TYPE 0 to the same activity.
        fragment.startActivity(new Intent(fragment.getActivity(), CharmHotListActivity.class)
                .putExtra("TYPE", 1));
    }
}
