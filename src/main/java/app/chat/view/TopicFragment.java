/*
 * Builds a row of group titles and swaps one child fragment per group into the content frame.
 * loadData turns the fetched labels into groups and passes them to showTalkRepository, which
 * rebuilds the titles and pages and then opens the first page. showPage tracks currentIndex, so a
 * tap on the title already shown does nothing, and it recolors every title to mark the chosen one.
 */
package app.chat.view;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.spring.sunflower.bean.LabelBean;
import com.spring.sunflower.bean.TalkRepositoryBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.im.PresenterFragment;
import app.im.BaseObserver;
import app.im.BasePresenter;

import pg.meicao.yd.R;

/**
 * 话术库: the ready-made phrase groups of the chat input. Each group title switches the list below
 * to that group's phrases (a TalkRepositoryFragment); tapping a phrase fills the input field.
 * The phrases are the labels of type "talkRepository".
 */
public class TopicFragment extends PresenterFragment<BasePresenter> implements TalkRepositoryView {

    /**
     * Its children are TextViews at the same indexes as groups and pages; showPage relies on that
     * and casts them.
     */
    public LinearLayout titleLayout;
    public final List<TalkRepositoryBean.DatasBean> groups = new ArrayList<>();
    public final List<TalkRepositoryFragment> pages = new ArrayList<>();
    /**
     * -1 means no page has been shown since the last rebuild.
     */
    public int currentIndex = -1;

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter<>(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic;
    }

    @Override
    public void initViews() {
        titleLayout = rootView.findViewById(R.id.llTopicTitles);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadData() {
        presenter.subscribeRequest(presenter.repository.getLabels("talkRepository"), new BaseObserver<LabelBean>(this) {
            @Override
            public void onRequestSuccess(LabelBean bean) {
                // The whole reply becomes one group, so only one title appears; a null datas list
                // gives that group no phrases.
                TalkRepositoryBean.DatasBean group = new TalkRepositoryBean.DatasBean();
                group.setTitle("常用语");
                List<TalkRepositoryBean.DatasBean.ContentArrayBean> contents = new ArrayList<>();
                if (bean.getDatas() != null) {
                    for (LabelBean.DatasBean label : bean.getDatas()) {
                        TalkRepositoryBean.DatasBean.ContentArrayBean content = new TalkRepositoryBean.DatasBean.ContentArrayBean();
                        content.setContent(label.getName());
                        contents.add(content);
                    }
                }
                group.setContentArray(contents);
                List<TalkRepositoryBean.DatasBean> datas = new ArrayList<>();
                datas.add(group);
                showTalkRepository(datas);
            }

            @Override
            public void onRequestFailed(int code, String msg) {
            }
        });
    }

    @Override
    public void showTalkRepository(List<? extends TalkRepositoryBean.DatasBean> datas) {
        // The reply can arrive after the fragment is detached, when context and the child fragment
        // manager are no longer usable.
        if (!isAdded()) {
            return;
        }
        groups.clear();
        groups.addAll(datas);
        pages.clear();
        titleLayout.removeAllViews();
        for (int i = 0; i < groups.size(); i++) {
            TalkRepositoryBean.DatasBean group = groups.get(i);
            TalkRepositoryFragment page = new TalkRepositoryFragment();
            Bundle args = new Bundle();
            // The phrases are copied into an ArrayList, so the argument is Serializable whatever
            // list type the group holds.
            args.putSerializable("content", (Serializable) new ArrayList<>(group.getContentArray()));
            page.setArguments(args);
            pages.add(page);

            TextView titleView = new TextView(context);
            titleView.setText(group.getTitle());
            titleView.setGravity(Gravity.CENTER);
            // The padding values are raw pixels, not dp.
            titleView.setPadding(30, 15, 30, 15);
            final int index = i;
            titleView.setOnClickListener(v -> showPage(index));
            titleLayout.addView(titleView);
        }
        // Reset so that showPage(0) is not skipped when page 0 was already showing before the
        // rebuild.
        currentIndex = -1;
        if (!pages.isEmpty()) {
            showPage(0);
        }
    }

    /**
     * index must be a valid position in pages.
     */
    public void showPage(int index) {
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.flTopicContent, pages.get(index));
        transaction.commit();
        currentIndex = index;
        for (int i = 0; i < titleLayout.getChildCount(); i++) {
            ((TextView) titleLayout.getChildAt(i)).setTextColor(ContextCompat.getColor(context,
                    i == index ? R.color.colorPrimary : R.color.gray_1));
        }
    }
}
