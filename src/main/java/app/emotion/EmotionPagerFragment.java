/*
 * Inflates a view pager with a dot indicator for paging emojis and works out the width of a grid
 * cell before it asks EmojiUtils for the emoji set.
 */
package app.emotion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.spring.sunflower.bottompanel.EmojiIndicatorView;

import java.util.ArrayList;
import java.util.List;

import common.util.CommonUtils;
import app.im.BaseFragment;

import pg.meicao.yd.R;

/**
 * 表情分页Fragment
 */
public class EmotionPagerFragment extends BaseFragment {

    public ViewPager viewPager;
    public EmojiIndicatorView indicatorView;
    public int pageCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_complate_emotion, container, false);
        viewPager = view.findViewById(R.id.vp_complate_emotion_layout);
        indicatorView = view.findViewById(R.id.ll_point_group);

        //计算页数
        pageCount = 1;
        // Subtracts eight 12 dp gaps from the screen width and splits the rest into seven columns;
        // on a 1080 px screen where 12 dp is 36 px, that is (1080 − 288) / 7 = 113 px after
        // integer division.
        int gvWidth = (CommonUtils.getScreenWidth(getActivity()) - CommonUtils.dp2px(getActivity(), 12) * 8) / 7;

        List<String> emotionNames = new ArrayList<>();
        List<String> emotionSubNames = new ArrayList<>();

        //将多页的表情名全集记录下来
        androidx.collection.ArrayMap<String, Integer> emojiMap = EmojiUtils.emojiCache(pageCount);

        // emojiCache 目前总是返回 null，表情页无法继续构建
        throw new NullPointerException();
    }
}
