package common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.google.gson.Gson;
import com.spring.sunflower.conversation.beauty.model.BeautyInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.emotion.EmojiUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Small static helpers shared by the screens and adapters.
 */
public class CommonUtils {
    /** Scratch holder for the last SharedPreferences file a caller opened. */
    public static SharedPreferences sharedPreferences;

    private static long lastClickTime;
    private static long lastDoubleClickTime;

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Ends the refresh or load-more of a list page that failed to load, and gives back the page
     * number to keep: a failed later page is asked again on the next pull-up.
     */
    public static int pageFailed(com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, int page) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore();
        }
        return page > 1 ? page - 1 : page;
    }

    /** True when called again within 500 ms of the last call that returned false. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** True when called again within 1000 ms of the last call that returned false. */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastDoubleClickTime < 1000) {
            return true;
        }
        lastDoubleClickTime = now;
        return false;
    }

    /** The channel named by the manifest's UMENG_CHANNEL meta-data, or "" without one. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String readAsset(String fileName) {
        return ResourceUtils.readAssets2String(fileName);
    }

    public static BeautyInfo parseBeautyInfo(String json) {
        return new Gson().fromJson(json, BeautyInfo.class);
    }

    /** The file path behind a content or file Uri, or null when it has none. */
    public static String getRealPath(Context context, Uri uri) {
        File file = UriUtils.uri2File(uri);
        return file == null ? null : file.getAbsolutePath();
    }

    public static String formatDate(Date date) {
        return TimeUtils.date2String(date);
    }

    public static ArrayList<String> arrayListOf(String[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    /**
     * The text with each emoji key (as in R.array.emoji_filter_key) shown as its emoji image.
     */
    public static CharSequence buildText(int index, Context context, String text) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Pattern.compile("\\[[^\\[\\]]+\\]").matcher(text);
        while (matcher.find()) {
            String key = matcher.group();
            if (!EmojiUtils.emojiMap.containsKey(key)) {
                continue;
            }
            Bitmap bitmap = EmojiUtils.loadEmojiBitmap(index, key);
            if (bitmap != null) {
                spannable.setSpan(new ImageSpan(context, bitmap), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /** Size of the internal and external cache folders, e.g. "1.5MB". */
    public static String getCacheSize(Context context) {
        long size = FileUtils.getLength(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            size += FileUtils.getLength(external);
        }
        return ConvertUtils.byte2FitMemorySize(size);
    }
}
