/*
 * A phrase-library fragment whose item handler copies the chosen phrase into the chat input field.
 */
package app.chat.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.spring.sunflower.bean.TalkRepositoryBean;

import java.util.List;

import app.emotion.ChatEmotionFragment;
import app.im.BaseTopicFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * 话术库列表的界面
 */
public final class TalkRepositoryFragment extends BaseTopicFragment {
    
    public RecyclerView recyclerView;
    public TopicContentAdapter phraseAdapter;
    
    public TalkRepositoryFragment() {
    }
    
    /**
     * Has the shape of an item-click handler. It puts the phrase at position into the static
     * ChatEmotionFragment.inputField and moves the cursor to its end. position must be a valid
     * index into data, and a null content throws at length().
     */
    public static final void setPhraseContent(
        List<TalkRepositoryBean.DatasBean.ContentArrayBean> data,
        BaseQuickAdapter<?, ?> adapter,
        View view,
        int position) {
        Intrinsics.checkNotNullParameter(data, "$data");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "view");
        String text = data.get(position).getContent();
        ChatEmotionFragment.inputField.setText(text);
        ChatEmotionFragment.inputField.setSelection(text.length());
    }
}
