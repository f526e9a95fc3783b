/*
 * Click handler for the header's charm layout; it opens CharmHotListActivity from the given
 * fragment with a TYPE extra of 0.
 */
package app.conversation.list;

import android.content.Intent;
import android.view.View;

import com.spring.sunflower.main.CharmHotListActivity;

public class CharmClickListener implements View.OnClickListener {
    public final RecommendFragment fragment;

    public CharmClickListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // HotClickListener opens the same activity with TYPE 1, and that extra is the only
        // difference between the two.
        fragment.startActivity(new Intent(fragment.getActivity(), CharmHotListActivity.class)
                .putExtra("TYPE", 0));
    }
}
