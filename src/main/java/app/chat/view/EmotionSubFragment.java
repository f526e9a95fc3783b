/*
 * Builds the emoji panel: a view pager of emotion pages and a horizontal strip of tabs for
 * choosing between them. onCreateView only inflates the layout and finds the pager and the tab
 * list. onStart rebuilds the page list, the pager adapter and the tab items every time the
 * fragment starts, so it relies on the views found in onCreateView. onStart also resets the
 * current tab to the first one and writes that index to the CURRENT_POSITION_FLAG preferences.
 */
package app.chat.view;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.spring.sunflower.widget.NoSmoothViewPager;

import java.util.ArrayList;
import java.util.List;

import app.emotion.ChatEmotionFragment;
import app.emotion.EmojiGridFragment;
import app.emotion.EmotionFragmentAdapter;
import app.emotion.EmotionManager;
import app.emotion.HorizontalAdapter;
import app.emotion.HorizontalItem;
import app.emotion.InputBinder;
import app.im.BaseFragment;
import common.util.CommonUtils;

import pg.meicao.yd.R;

//表情fragment界面
public class EmotionSubFragment extends BaseFragment {

    public NoSmoothViewPager viewPager;
    public HorizontalAdapter emotionAdapter;
    public RecyclerView tabRecyclerView;
    public int currentPosition = 0;

    //除去底部表情的fragments
    public List<Fragment> fragments = new ArrayList<>();

    public EmotionSubFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emotion_sub, container, false);
        viewPager = view.findViewById(R.id.vp_emotionview_layout);
        tabRecyclerView = view.findViewById(R.id.recyclerview_horizontal);
        //绑定输入框
        InputBinder.with(getActivity());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is cleared first because onStart runs on every start; without this, each return
        // to the fragment would add another page.
        fragments.clear();

        // Creates the shared EmotionManager only if none exists yet, checking again inside a lock
        // on its class.
        if (EmotionManager.instance == null) {
            synchronized (EmotionManager.class) {
                if (EmotionManager.instance == null) {
                    EmotionManager.instance = new EmotionManager();
                }
            }
        }

        // This is the only page: an emoji grid built with the static
        // ChatEmotionFragment.inputField.
        Fragment fragment = new EmojiGridFragment(ChatEmotionFragment.inputField);
        fragments.add(fragment);

        EmotionFragmentAdapter emotionFragmentAdapter = new EmotionFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(emotionFragmentAdapter);

        List<HorizontalItem> data = new ArrayList<>();
        // Builds one tab item per page. The first item gets the emoji icon and starts selected,
        // and any others get the add icon. With the single page above, the loop runs once.
        for (int i = 0; i < fragments.size(); i++) {
            log("fragment.size=" + fragments.size());
            HorizontalItem item = new HorizontalItem();
            //设置Item图标背景
            Resources res = getResources();
            if (i == 0) {
                item.icon = res.getDrawable(R.drawable.ic_more_emoji);
                item.selected = true;
            } else {
                item.icon = res.getDrawable(R.drawable.ic_add);
                item.selected = false;
            }
            data.add(item);
        }

        // Every start resets the selection to the first tab and stores 0 in the preferences.
        currentPosition = 0;

        (CommonUtils.sharedPreferences = getActivity().getSharedPreferences("CURRENT_POSITION_FLAG", 0)).edit()
                .putInt("CURRENT_POSITION_FLAG", currentPosition).commit();

        //设置适配器
        emotionAdapter = new HorizontalAdapter(getActivity(), data);
        tabRecyclerView.setHasFixedSize(true);
        tabRecyclerView.setAdapter(emotionAdapter);

        //设置管理器
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false);
        tabRecyclerView.setLayoutManager(gridLayoutManager);

        //设置分组选中
        emotionAdapter.itemListener = new EmotionTabListener(this);
    }

}
