/*
 * Bottom popup that lists video comments in an expandable list, with pull-up paging and a
 * tap-to-write bar. onCreate binds the views and builds the adapter over the shared comments list.
 * User actions are forwarded to the OnCommentListener, and nothing happens when it is null: load
 * more, taps on a comment or sub-comment reported by the adapter, a tap on a group row (which
 * opens a reply input), and a tap on the input bar (which opens a new-comment input). groupIndex
 * and subIndex keep the last tapped positions. Input popups closed without releasing copy their
 * non-empty draft back into commentInput.
 */
package com.spring.sunflower.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.spring.sunflower.bean.VideoCommentBean;

import java.util.ArrayList;
import java.util.List;

import app.im.MainApplication;
import com.spring.sunflower.main.adapter.VideoCommentListAdapter;
import common.util.CommonUtils;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import kotlin.jvm.internal.Intrinsics;

import pg.meicao.yd.R;

public final class BottomCommentDialog extends BottomPopupView {
    /**
     * The view fields stay null until onCreate() looks them up in dialog_bottom_comment.
     */
    public SmartRefreshLayout refreshLayout;
    public ExpandableListView commentList;
    public TextView commentInput;
    public LinearLayout commentLayout;
    public ImageView closeButton;
    public VideoCommentListAdapter commentAdapter;
    public Activity activity;
    /**
     * onCreate() hands this list to the adapter. Assigning a new list after onCreate() does not reach the
     * adapter.
     */
    public List<VideoCommentBean.DatasBean> comments;
    /**
     * May stay null, so every callback site checks it before use.
     */
    public OnCommentListener listener;
    /**
     * Position of the last tapped group, or -1 until a group is tapped. Both the group-row handler
     * and the adapter callbacks set it.
     */
    public int groupIndex;
    /**
     * Child position of the last tapped sub-comment, or -1 until one is tapped. Only the adapter's
     * onChildClick sets it.
     */
    public int subIndex;

    /**
     * Callbacks through which the dialog reports user actions. Whoever sets the listener does the
     * actual loading and posting.
     */
    public interface OnCommentListener {
        void onLoadMore();

        void onCommentClick(int groupPosition, String commentId);

        void onSubCommentClick(int groupPosition, int childPosition, String subCommentId);

        void onCommentReply(String comment, String id);

        void sendComment(String comment);
    }

    /**
     * Both indices start at -1 so that "nothing selected yet" is told apart from position 0.
     */
    public BottomCommentDialog(@NonNull Activity context) {
        super(context);
        this.activity = context;
        this.comments = new ArrayList();
        this.groupIndex = -1;
        this.subIndex = -1;
    }

    public final Activity getActivity() {
        return this.activity;
    }

    /**
     * Rejects null with checkNotNullParameter. A new activity does not reach an adapter that
     * onCreate() has already built.
     */
    public final void setActivity(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<set-?>");
        this.activity = activity;
    }

    public int getImplLayoutId() {
        return R.layout.dialog_bottom_comment;
    }

    /**
     * Height is 60% of XPopupUtils.getAppHeight, truncated to an int. For example, 2000 gives
     * 1200.
     */
    public int getMaxHeight() {
        return (int) (XPopupUtils.getAppHeight(this.activity) * 0.6F);
    }

    @Override
    public void onCreate() {
        // Every later setup step reads these fields, so the lookups must come first.
        this.refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.refreshLayout);
        this.commentList = (ExpandableListView) this.findViewById(R.id.exListView);
        TextView commentCount = (TextView) this.findViewById(R.id.tvCommentNum);
        this.commentInput = (TextView) this.findViewById(R.id.tvComment);
        this.commentLayout = (LinearLayout) this.findViewById(R.id.llComment);
        this.closeButton = (ImageView) this.findViewById(R.id.ivClose);
        this.commentAdapter = new VideoCommentListAdapter(this.activity, this.comments);
        ExpandableListView listView = this.commentList;
        // Throws if exListView is missing from the layout, before the adapter is attached.
        Intrinsics.checkNotNull(listView);
        listView.setAdapter(this.commentAdapter);
        listView = this.commentList;
        Intrinsics.checkNotNull(listView);
        // A null indicator removes the default expand arrow from group rows.
        listView.setGroupIndicator(null);
        SmartRefreshLayout layout = this.refreshLayout;
        if (layout != null) {
            // Pull-to-refresh is turned off and only load-more stays on. Each load-more gesture
            // goes through loadMore() to the listener's onLoadMore().
            layout.setEnableRefresh(false);
            layout.setEnableLoadMore(true);
            layout.setOnLoadMoreListener(it -> loadMore(this, it));
        }

        listView = this.commentList;
        Intrinsics.checkNotNull(listView);
        // Tapping a group row records groupIndex, captures that row's bean and opens a reply
        // input. Returning true consumes the click, so the list does not expand or collapse the
        // group on its own.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            public boolean onGroupClick(@Nullable ExpandableListView parent, @Nullable View view, int groupPosition, long id) {
                BottomCommentDialog.this.groupIndex = groupPosition;
                // comments.get throws if groupPosition is outside the list.
                VideoCommentBean.DatasBean datasBean = BottomCommentDialog.this.comments.get(groupPosition);
                BottomCommentInputDialog inputDialog = new BottomCommentInputDialog(BottomCommentDialog.this.getActivity());
                inputDialog.setOnReleaseClickListener(new BottomCommentInputDialog.CommentReleaseListener() {
                    public void onRelease() {
                        String commentInfo = inputDialog.getComment();
                        BottomCommentDialog.OnCommentListener currentListener = BottomCommentDialog.this.getListener();
                        if (currentListener != null) {
                            // The reply carries the text together with the id of the comment
                            // captured when the row was tapped.
                            currentListener.onCommentReply(commentInfo, datasBean.getCommentId());
                        }

                    }
                });
                PopupInfo popupInfo = new PopupInfo();
                // The input popup opens with the soft keyboard up and its text field focused.
                popupInfo.autoOpenSoftInput = true;
                popupInfo.autoFocusEditText = true;
                popupInfo.xPopupCallback = new SimpleCallback() {
                    @Override
                    public void onDismiss(@NonNull BasePopupView popupView) {
                        // Runs only when inputDialog.released is false. A non-empty draft is then
                        // shown in commentInput, while an empty draft leaves that view unchanged.
                        if (!inputDialog.released) {
                            String commentInfo = inputDialog.getComment();
                            if (!TextUtils.isEmpty(commentInfo)) {
                                TextView inputView = BottomCommentDialog.this.commentInput;
                                if (inputView != null) {
                                    inputView.setText(commentInfo);
                                }
                            }

                        }
                    }

                    @Override
                    public void onShow(@NonNull BasePopupView popupView) {
                    }
                };
                // popupInfo is set directly on the dialog before show(), so the options and
                // callback apply from the first display.
                inputDialog.popupInfo = popupInfo;
                inputDialog.show();

                return true;
            }
        });
        VideoCommentListAdapter adapter = this.commentAdapter;
        if (adapter != null) {
            adapter.setListener(new VideoCommentListAdapter.OnCommentClickListener() {
                public void onGroupClick(int groupPosition) {
                    // When isFastClick() is true, a centered short toast is shown and the tap is
                    // dropped. In that case neither index nor the listener changes.
                    if (CommonUtils.isFastClick()) {
                        Toast toast = Toast.makeText(MainApplication.appContext, "请勿频繁操作", Toast.LENGTH_SHORT);
                        Intrinsics.checkNotNullExpressionValue(toast, "makeText(App.getContext(), \"请勿频繁操作\", Toast.LENGTH_SHORT)");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        BottomCommentDialog.this.groupIndex = groupPosition;
                        VideoCommentBean.DatasBean datasBean = BottomCommentDialog.this.comments.get(groupPosition);
                        BottomCommentDialog.OnCommentListener currentListener = BottomCommentDialog.this.getListener();
                        if (currentListener != null) {
                            String commentId = datasBean.getCommentId();
                            // A null commentId throws here, before the listener is called.
                            Intrinsics.checkNotNullExpressionValue(commentId, "datasBean.commentId");
                            currentListener.onCommentClick(groupPosition, commentId);
                        }
                    }

                }

                public void onChildClick(int groupPosition, int childPosition) {
                    if (CommonUtils.isFastClick()) {
                        Toast toast = Toast.makeText(MainApplication.appContext, "请勿频繁操作", Toast.LENGTH_SHORT);
                        Intrinsics.checkNotNullExpressionValue(toast, "makeText(App.getContext(), \"请勿频繁操作\", Toast.LENGTH_SHORT)");
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        BottomCommentDialog.this.groupIndex = groupPosition;
                        BottomCommentDialog.this.subIndex = childPosition;
                        // Looks up the child inside the tapped group's sub-comment list. Either
                        // index being out of range throws.
                        String commentId = BottomCommentDialog.this.comments.get(groupPosition).getSubCommentList().get(childPosition).getCommentId();
                        BottomCommentDialog.OnCommentListener currentListener = BottomCommentDialog.this.getListener();
                        if (currentListener != null) {
                            Intrinsics.checkNotNullExpressionValue(commentId, "commentId");
                            currentListener.onSubCommentClick(groupPosition, childPosition, commentId);
                        }
                    }

                }
            });
        }

        ImageView closeView = this.closeButton;
        if (closeView != null) {
            closeView.setOnClickListener((new View.OnClickListener() {
                public final void onClick(View view) {
                    BottomCommentDialog.this.dismiss();
                }
            }));
        }

        LinearLayout inputLayout = this.commentLayout;
        if (inputLayout != null) {
            // Tapping the input bar opens a new-comment input. Release sends the text through
            // sendComment(), and a dismissed, unreleased draft is copied to commentInput the same
            // way as for replies.
            inputLayout.setOnClickListener((new View.OnClickListener() {
                public final void onClick(View view) {
                    BottomCommentInputDialog inputDialog = new BottomCommentInputDialog(BottomCommentDialog.this.getActivity());
                    inputDialog.setOnReleaseClickListener(new BottomCommentInputDialog.CommentReleaseListener() {
                        public void onRelease() {
                            String commentInfo = inputDialog.getComment();
                            BottomCommentDialog.OnCommentListener currentListener = BottomCommentDialog.this.getListener();
                            if (currentListener != null) {
                                currentListener.sendComment(commentInfo);
                            }

                        }
                    });
                    PopupInfo popupInfo = new PopupInfo();
                    popupInfo.autoOpenSoftInput = true;
                    popupInfo.autoFocusEditText = true;
                    popupInfo.xPopupCallback = new SimpleCallback() {
                        @Override
                        public void onDismiss(@NonNull BasePopupView popupView) {
                            if (!inputDialog.released) {
                                String commentInfo = inputDialog.getComment();
                                if (!TextUtils.isEmpty(commentInfo)) {
                                    TextView inputView = BottomCommentDialog.this.commentInput;
                                    if (inputView != null) {
                                        inputView.setText(commentInfo);
                                    }
                                }

                            }
                        }

                        @Override
                        public void onShow(@NonNull BasePopupView popupView) {
                        }
                    };
                    inputDialog.popupInfo = popupInfo;
                    inputDialog.show();
                }
            }));
        }

    }

    public final OnCommentListener getListener() {
        return this.listener;
    }

    public final void setListener(OnCommentListener listener) {
        this.listener = listener;
    }

    /**
     * Same effect as setListener(), but null throws instead of clearing the listener.
     */
    public final void setOnReleaseCommentListener(@NonNull OnCommentListener listener) {
        Intrinsics.checkNotNullParameter(listener, "l");
        this.listener = listener;
    }

    /**
     * Static target of the load-more lambda. The RefreshLayout argument is only null-checked, and
     * the call is forwarded to onLoadMore() when a listener is set.
     */
    public static final void loadMore(BottomCommentDialog dialog, RefreshLayout it) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        Intrinsics.checkNotNullParameter(it, "it");
        OnCommentListener currentListener = dialog.getListener();
        if (currentListener != null) {
            currentListener.onLoadMore();
        }

    }
}
