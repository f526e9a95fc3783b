/*
 * Shows a recommended-anchor list with a three-slot header, loading pages through a
 * RecommendPresenter and reacting to its HomeView callbacks. Requests start from initData,
 * pull-to-refresh, load-more and repeat visibility. Each response returns through
 * showRecommendAnchors, which reads the shared page field to decide between rebuilding the header
 * and replacing the list, or appending. A row tap opens a profile. A tap on the row's greet button
 * either says hello or, for status "4", checks microphone and camera permissions before dialing.
 * The other party's id, avatar and nickname are kept in fields so onVideoDialSuccess can build the
 * call-screen intent.
 */
package app.conversation.list;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.spring.sunflower.anchor.PersonalDetailActivity;
import com.spring.sunflower.bean.BannerBean;
import com.spring.sunflower.bean.RecommendAnchorsBean;
import com.spring.sunflower.conversation.ChatVideoActivity;
import com.spring.sunflower.widget.seekbar.IconStackView;

import java.util.ArrayList;
import java.util.List;

import app.net.ApiClient;
import app.dialog.DialogListener;
import app.home.HomeView;
import app.home.adapter.RecommendAnchorAdapter;
import com.chat.app.home.presenter.GreetSubscriber;
import com.chat.app.home.presenter.RecommendListSubscriber;
import com.chat.app.home.presenter.RecommendPresenter;
import app.im.PresenterFragment;
import app.im.BasePresenter;

import pg.meicao.yd.R;

public class RecommendFragment extends PresenterFragment implements HomeView, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener, com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    /**
     * Own user id, read from the "USERID" preference in initViews, with an empty string if it was
     * never stored; it is passed as the caller in every greet and dial request.
     */
    public String userId;
    /**
     * Call target from the latest row greet-button tap. It is written before dialing and read back
     * in onVideoDialSuccess, so a later tap overwrites the target.
     */
    public String otherUserId;
    public String otherAvatar;
    public String otherNickname;
    public RecyclerView recyclerView;
    public RecommendAnchorAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    /**
     * Backing list shared with the adapter: setList and addData in showRecommendAnchors change
     * which rows show, and both click handlers index into it by position.
     */
    public List<RecommendAnchorsBean.DatasBean> recommendAnchors = new ArrayList<>();
    /**
     * Set before each request and read when its result arrives: 1 means clear the list and rebuild
     * the header, anything above 1 means append.
     */
    public int page = 1;       //默认刷新为第一页

    //Header
    public ConstraintLayout charmLayout;
    public ConstraintLayout hotLayout;
    /**
     * The two avatar stacks receive cover URLs of results 0-4 and 5-9, but only when a first page
     * has at least ten items.
     */
    public IconStackView no1Stack;
    public IconStackView no2Stack;
    public RoundedImageView no1Cover;
    public TextView no1Name;
    public TextView no1Age;
    public ImageView no1Icon;
    public RoundedImageView no2Cover;
    public TextView no2Name;
    public TextView no2Age;
    public ImageView no2Icon;
    public RoundedImageView no3Cover;
    public TextView no3Name;
    public TextView no3Age;
    public ImageView no3Icon;

    /**
     * Counts the times the fragment becomes visible; the first is skipped because initData already
     * loads page one.
     */
    public int visitCount = 0;

    @Override
    public void initListeners() {

    }

    @Override
    public void initParams() {

    }

    /**
     * 初始化所有的View
     */
    @Override
    public void initViews() {
        userId = getPreference("USERID", "");

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.rvRecyclerView);
        // A grid with a span count of one lays the rows out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built over recommendAnchors itself, so the adapter and the click handlers
        // read the same list.
        adapter = new RecommendAnchorAdapter(R.layout.adapter_recommend_new_discover, recommendAnchors);
        //构建Header头部布局
        View headView = getLayoutInflater().inflate(R.layout.header_lively, (ViewGroup) recyclerView.getParent(), false);
        charmLayout = headView.findViewById(R.id.clCharm);
        hotLayout = headView.findViewById(R.id.clHot);
        no1Stack = headView.findViewById(R.id.isvHomeNo1);
        no2Stack = headView.findViewById(R.id.isvHomeNo2);
        no1Cover = headView.findViewById(R.id.ivCover_no1);
        no1Name = headView.findViewById(R.id.new_home_no1_name);
        no1Age = headView.findViewById(R.id.new_home_no1_age);
        no1Icon = headView.findViewById(R.id.new_home_no1_icon);
        no2Cover = headView.findViewById(R.id.ivCover_no2);
        no2Name = headView.findViewById(R.id.new_home_no2_name);
        no2Age = headView.findViewById(R.id.new_home_no2_age);
        no2Icon = headView.findViewById(R.id.new_home_no2_icon);
        no3Cover = headView.findViewById(R.id.ivCover_no3);
        no3Name = headView.findViewById(R.id.new_home_no3_name);
        no3Age = headView.findViewById(R.id.new_home_no3_age);
        no3Icon = headView.findViewById(R.id.new_home_no3_icon);
        // Both ranking layouts open the same activity; their listeners differ only in the TYPE
        // extra.
        charmLayout.setOnClickListener(new CharmClickListener(this));
        hotLayout.setOnClickListener(new HotClickListener(this));
        adapter.addHeaderView(headView);

        recyclerView.setAdapter(adapter);

        //点击侧头像跳转详情
        refreshLayout.setOnLoadMoreListener(this);
        // The fragment handles load-more and refresh itself, and both set page before requesting.
        refreshLayout.setOnRefreshListener(this);
        // A row tap opens the profile of the anchor at that position, passing its member id as
        // TARGET_ID text.
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                RecommendAnchorsBean.DatasBean bean = recommendAnchors.get(position);
                startActivity(new Intent(getActivity(), PersonalDetailActivity.class).putExtra("TARGET_ID", String.valueOf(bean.getMemberId())));

            }
        });
        //点击Item拨打视频模块
        adapter.addChildClickViewIds(R.id.ivHello);
        // Only the ivHello view inside a row, registered just above, reaches this handler.
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, View view, int position) {
                RecommendAnchorsBean.DatasBean bean = recommendAnchors.get(position);
                String status = bean.getStatus();

                // The target is saved to fields and preferences before branching, so both the
                // greet path and the dial path see it, and onVideoDialSuccess later reads these
                // fields to fill the call intent.
                otherUserId = bean.getMemberId();
                otherAvatar = bean.getPhoto();
                otherNickname = bean.getNickname();
                putStringPreference("USERID_OTHER", otherUserId);
                putStringPreference("AVATAR_OTHER", otherAvatar);
                putStringPreference("NICKNAME_OTHER", otherNickname);

                // Status "4" leads to a video dial; any other status only sends a greeting. The
                // dial goes straight through only if microphone and camera are both already
                // granted; otherwise an intro dialog explains both permissions first.
                if (status.equals("4")) {
                    if (XXPermissions.isGranted(context, Manifest.permission.RECORD_AUDIO)
                            && XXPermissions.isGranted(context, Manifest.permission.CAMERA)) {
                        ((RecommendPresenter) presenter).dialVideo(userId, otherUserId);
                    } else {
                        showPermissionIntroList(new String[]{getString(R.string.permission_audio_title), getString(R.string.permission_camera_title)},
                                new String[]{getString(R.string.permission_audio_desc), getString(R.string.permission_camera_desc)},
                                new DialogListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onConfirm() {
                                        // getHostActivity hands this nested callback the
                                        // fragment's context as the activity XXPermissions needs,
                                        // and both permissions are requested together.
                                        XXPermissions help = XXPermissions.with(RecommendFragment.getHostActivity(RecommendFragment.this));
                                        help.permission(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                                        help.request(new OnPermissionCallback() {
                                            @Override
                                            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                                // A denial shows the fixed message that video
                                                // calling cannot work normally.
                                                showPermissionIntro(getString(R.string.permission_denied_title), "无法正常进行视频通话", null);
                                            }

                                            @Override
                                            public void onGranted(List<String> permissions, boolean allGranted) {
                                                // Partial grants count as failure: the dial runs
                                                // only when every requested permission was granted.
                                                if (allGranted) {
                                                    ((RecommendPresenter) presenter).dialVideo(userId, otherUserId);
                                                } else {
                                                    showPermissionIntro(getString(R.string.permission_denied_title), "无法正常进行视频通话", null);
                                                }
                                            }
                                        });
                                    }
                                });
                    }
                } else {
                    // The greeting passes the target id first and the own id second, the same
                    // order the header greet icons use.
                    RecommendPresenter recommendPresenter = (RecommendPresenter) presenter;
                    recommendPresenter.subscribeRequest(recommendPresenter.repository.sayHello(otherUserId, userId),
                            new GreetSubscriber(recommendPresenter, recommendPresenter.view));
                }


            }
        });

    }

    @Override
    public void initData() {
        // Requests the banner list and page one of anchors; page already holds 1, so the anchor
        // response replaces the list.
        RecommendPresenter recommendPresenter = (RecommendPresenter) presenter;
        recommendPresenter.subscribeRequest(ApiClient.getInstance().getApiService().getBannerList(),
                new RecommendListSubscriber(recommendPresenter));
        ((RecommendPresenter) presenter).loadRecommendAnchors(1);
    }

    /**
     * 设置根布局资源id
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_lively;
    }

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Load-more and refresh exclude each other: a running refresh is finished before the page
        // advances.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        // For example, after pages 1 and 2 have loaded, page becomes 3 and its result is appended.
        page++;
        ((RecommendPresenter) presenter).loadRecommendAnchors(page);
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // A pending load-more is finished first, then page returns to 1 so the response clears the
        // list and rebuilds the header.
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        page = 1;
        //刷新重新获取数据
        ((RecommendPresenter) presenter).loadRecommendAnchors(page);

    }


    /**
     * Splits one response between the header and the list. For page 1 with 12 results: covers of
     * items 0-4 go to the first stack and 5-9 to the second, items 0-2 fill the three header
     * slots, and items 3-11 become nine list rows. For any later page every result is appended.
     * Both refresh indicators are finished at the end whatever the page.
     */
    @Override
    public void showRecommendAnchors(List<RecommendAnchorsBean.DatasBean> result) {
        //此处对数据进行排列
        List<RecommendAnchorsBean.DatasBean> home = new ArrayList<>();
        List<RecommendAnchorsBean.DatasBean> hunk = new ArrayList<>();

        // Clearing recommendAnchors and passing it to setList empties the rows before the new ones
        // are added further down.
        if (page == 1) {
            recommendAnchors.clear();
            hunk.clear();
            home.clear();
            adapter.setList(recommendAnchors);
        }

        if (page == 1) {
            ArrayList<String> list1 = new ArrayList<>();
            ArrayList<String> list2 = new ArrayList<>();
            // With fewer than ten results the stacks are not updated and keep the URLs they
            // already show.
            if (result.size() >= 10) {
                for (int i = 0; i < 10; i++) {
                    if (i < 5) {
                        list1.add(result.get(i).getCoverUrl());
                    } else {
                        list2.add(result.get(i).getCoverUrl());
                    }
                }
                no1Stack.setUrls(list1);
                no2Stack.setUrls(list2);
            }
            //此处只显示TOP3
            for (int i = 0; i < result.size(); i++) {
                // Indexes 0-2 go to the header and every later index goes to the list, so a
                // page-one list never repeats the header anchors.
                if (i == 0 || i == 1 || i == 2) {
                    home.add(result.get(i));
                } else
                    hunk.add(result.get(i));
            }
            // Header slots follow home's size. A size of 1 fills slot one, 2 fills slots one and
            // two, and 3 fills all three; 0 fills none. Slots that are not filled keep the
            // previous load's data and clicks.
            if (home.size() == 1) {
                // The cover falls back to the profile photo when the cover URL is null or empty.
                String coverUrl = home.get(0).getCoverUrl();
                com.bumptech.glide.Glide.with(getContext()).load(TextUtils.isEmpty(coverUrl) ? home.get(0).getPhoto() : coverUrl).into(no1Cover);
                no1Name.setText(home.get(0).getNickname());
                no1Age.setText(home.get(0).getAge() + "岁");

                bindCallClick(no1Icon, home.get(0).getMemberId());
                bindProfileClick(no1Cover, home.get(0).getMemberId());

                // The icon image shows status "4" versus any other status, yet the icon's click
                // always greets and never dials.
                if (home.get(0).getStatus().equals("4")) {
                    com.bumptech.glide.Glide.with(getContext()).load(R.drawable.iv_hello_video).into(no1Icon);
                } else {
                    com.bumptech.glide.Glide.with(getContext()).load(R.drawable.iv_hello).into(no1Icon);
                }
            } else if (home.size() == 2) {

                String coverUrl = home.get(0).getCoverUrl();
                com.bumptech.glide.Glide.with(getContext()).load(TextUtils.isEmpty(coverUrl) ? home.get(0).getPhoto() : coverUrl).into(no1Cover);
                no1Name.setText(home.get(0).getNickname());
                no1Age.setText(home.get(0).getAge() + "岁");
                if (home.get(0).getStatus().equals("4")) {
                    com.bumptech.glide.Glide.with(getContext()).load(R.drawable.iv_hello_video).into(no1Icon);
                } else {
                    com.bumptech.glide.Glide.with(getContext()).load(R.drawable.iv_hello).into(no1Icon);
                }

                String coverUrl2 = home.get(1).getCoverUrl();
                com.bumptech.glide.Glide.with(getContext()).load(TextUtils.isEmpty(coverUrl2) ? home.get(1).getPhoto() : coverUrl2).into(no2Cover);
                no2Name.setText(home.get(1).getNickname());
                no2Age.setText(home.get(1).getAge() + "岁");
                if (home.get(1).getStatus().equals("4")) {
                    com.bumptech.glide.Glide.with(getContext()).load(R.drawable.iv_hello_video).into(no2Icon);
                } else {
                    com.bumptech.glide.Glide.with(getContext()).load(R.drawable.iv_hello).into(no2Icon);
                }

                //Icon点击
                bindCallClick(no1Icon, home.get(0).getMemberId());
                // Each bind replaces any earlier listener on that view, so a slot's click targets
                // whichever anchor was bound last.
                bindCallClick(no2Icon, home.get(1).getMemberId());
                //基本信息
                bindProfileClick(no1Cover, home.get(0).getMemberId());
                bindProfileClick(no2Cover, home.get(1).getMemberId());
            } else if (home.size() == 3) {
                String coverUrl = home.get(0).getCoverUrl();
                com.bumptech.glide.Glide.with(getContext()).load(TextUtils.isEmpty(coverUrl) ? home.get(0).getPhoto() : coverUrl).into(no1Cover);
                no1Name.setText(home.get(0).getNickname());
                no1Age.setText(home.get(0).getAge() + "岁");
                if (home.get(0).getStatus().equals("4")) {
                    com.bumptech.glide.Glide.with(getContext()).load(R.drawable.iv_hello_video).into(no1Icon);
                } else {
                    com.bumptech.glide.Glide.with(getContext()).load(R.drawable.iv_hello).into(no1Icon);
                }

                String coverUrl2 = home.get(1).getCoverUrl();
                com.bumptech.glide.Glide.with(getContext()).load(TextUtils.isEmpty(coverUrl2) ? home.get(1).getPhoto() : coverUrl2).into(no2Cover);
                no2Name.setText(home.get(1).getNickname());
                no2Age.setText(home.get(1).getAge() + "岁");
                if (home.get(1).getStatus().equals("4")) {
                    com.bumptech.glide.Glide.with(getContext()).load(R.drawable.iv_hello_video).into(no2Icon);
                } else {
                    com.bumptech.glide.Glide.with(getContext()).load(R.drawable.iv_hello).into(no2Icon);
                }

                String coverUrl3 = home.get(2).getCoverUrl();
                com.bumptech.glide.Glide.with(getContext()).load(TextUtils.isEmpty(coverUrl3) ? home.get(2).getPhoto() : coverUrl3).into(no3Cover);
                no3Name.setText(home.get(2).getNickname());
                no3Age.setText(home.get(2).getAge() + "岁");
                if (home.get(2).getStatus().equals("4")) {
                    com.bumptech.glide.Glide.with(getContext()).load(R.drawable.iv_hello_video).into(no3Icon);
                } else {
                    com.bumptech.glide.Glide.with(getContext()).load(R.drawable.iv_hello).into(no3Icon);
                }

                //Icon点击
                bindCallClick(no1Icon, home.get(0).getMemberId());
                bindCallClick(no2Icon, home.get(1).getMemberId());
                bindCallClick(no3Icon, home.get(2).getMemberId());
                //基本信息
                bindProfileClick(no1Cover, home.get(0).getMemberId());
                bindProfileClick(no2Cover, home.get(1).getMemberId());
                bindProfileClick(no3Cover, home.get(2).getMemberId());
            }
        } else {
            // Later pages skip the header and append every result.
            hunk.addAll(result);
        }
        // On page one, only results from index 3 onward are added here.
        adapter.addData(hunk);
        // Both finish calls run, so whichever indicator started the request stops.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showBanners(List<BannerBean.DatasBean> result) {

    }

    @Override
    public void onSayHelloSuccess() {
        //打招呼成功，显示toast
        ToastUtils.showShort("打招呼成功");
    }

    @Override
    public void onVideoDialSuccess() {
        //打开全屏通话界面
        Intent intent = new Intent(context, ChatVideoActivity.class);
        intent.putExtra("isSelfDial", true);
        intent.putExtra("videoCallOtherId", otherUserId);
        intent.putExtra("videoCallOtherFaceUrl", otherAvatar);
        intent.putExtra("videoCallOtherNickname", otherNickname);
        startActivity(intent);
    }

    /**
     * 创建一个presenter变量
     */
    @Override
    public BasePresenter createPresenter() {
        // Every other method in this class casts the presenter built here to RecommendPresenter.
        return new RecommendPresenter(this);
    }

    /**
     * Lets the nested permission callback get the fragment's context as the FragmentActivity that
     * XXPermissions.with takes.
     */
    public static androidx.fragment.app.FragmentActivity getHostActivity(RecommendFragment fragment) {
        return fragment.context;
    }

    /**
     * Attaches a greeting, not a dial, to a header icon. The id is captured per call, so rebinding
     * on each page-one load points the icon at the new anchor.
     */
    public void bindCallClick(ImageView icon, String id) {
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 向该主播打招呼
                RecommendPresenter recommendPresenter = (RecommendPresenter) presenter;
                recommendPresenter.subscribeRequest(recommendPresenter.repository.sayHello(id, userId),
                        new GreetSubscriber(recommendPresenter, recommendPresenter.view));
            }
        });
    }

    /**
     * Opens the profile for the captured member id, passed as TARGET_ID in the same way as row
     * taps.
     */
    public void bindProfileClick(RoundedImageView cover, String id) {
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PersonalDetailActivity.class).putExtra("TARGET_ID", id));
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //请求数据
            visitCount += 1;
            if (visitCount > 1) {
                ((RecommendPresenter) presenter).loadRecommendAnchors(1);
                page = 1;
            }
        }
    }
}
