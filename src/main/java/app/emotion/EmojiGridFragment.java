/*
 * Shows every key of EmojiUtils.emojiMap in a seven-column grid and adds a delete button that
 * removes one character from the EditText passed to the constructor. Keys come out in the map's
 * order, which is the order of the resource array.
 */
package app.emotion;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.im.BaseFragment;
import app.chat.view.EmojiGridAdapter;

import pg.meicao.yd.R;

public class EmojiGridFragment extends BaseFragment {
    public RecyclerView emojiList;
    public List<String> emojiKeys = new ArrayList<>();
    public LinearLayout deleteButton;
    public EmojiGridAdapter adapter;
    public EditText inputField;

    public int pageIndex;
    public EmojiGridFragment(EditText inputEditText){
        this.inputField = inputEditText;
    }

    /** The framework re-creates fragments through a public no-argument constructor. */
    public EmojiGridFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emotion_vertical, container, false);
        emojiList = view.findViewById(R.id.rvRecyclerViewEmotion);
        deleteButton = view.findViewById(R.id.llDelete);

// 指定页数 进行加载
        pageIndex = 1;
// 取表情关键词的键值 作为遍历源
        emojiKeys.clear();
        // The list is cleared first so a repeated onCreateView does not add the keys twice.
        for(String emojiKey: EmojiUtils.emojiMap.keySet()){
            emojiKeys.add(emojiKey);
        }
// 表情列表的LayoutManager
        GridLayoutManager layoutManager = new GridLayoutManager(context, 7);
        emojiList.setLayoutManager(layoutManager);
// 填冲数据
        adapter = new EmojiGridAdapter(context, emojiKeys);
                emojiList.setAdapter(adapter);

// 删除按钮回调
                deleteButton.setOnClickListener(v -> {
// 输入框不为空时删除一个字符
                    int del_index = 1;
                    // When the trimmed text is empty, no key event is sent, so a field holding
                    // only spaces is left untouched; otherwise one event is sent.
                    if (TextUtils.isEmpty(inputField.getText().toString().trim())) del_index = 0;

                    // Only an ACTION_DOWN DEL event is dispatched, and that alone deletes the
                    // character before the cursor.
                    KeyEvent delKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN ,KeyEvent.KEYCODE_DEL );
                    for (int c = 0 ; c < del_index;c ++) inputField.dispatchKeyEvent(delKeyEvent);
                });

        return view;
    }
}
