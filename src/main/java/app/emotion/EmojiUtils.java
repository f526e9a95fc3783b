/*
 * Loads paired key and image-name string arrays once, when the class is first used, and decodes
 * emoji images from assets/emoji by key. The static block reads MainApplication.appContext, so
 * that field must be set before anything touches this class.
 */
package app.emotion;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;

import app.im.MainApplication;

import pg.meicao.yd.R;

public class EmojiUtils {

    public static Context appContext;
    public static String[] emojiKeys;

    public static String[] emojiValues;

    public static int emojiSize;

    public static HashMap<String, String> emojiMap;

    static {
        appContext = MainApplication.appContext;
        emojiMap = new LinkedHashMap<>();
        emojiKeys = appContext.getResources().getStringArray(R.array.emoji_filter_key);
        emojiValues = appContext.getResources().getStringArray(R.array.emoji_filter_value);
        // Rounds 12 divided by the screen density; at density 3.0 that is 12/3 + 0.5 = 4.5, cast
        // to 4, and at density 2.0 it is 6.5, cast to 6.
        emojiSize = (int) (12 / appContext.getResources().getDisplayMetrics().density + 0.5f);
        // Keys and values are paired by index, so the values array must be at least as long as the
        // keys array; a repeated key keeps its first position but takes the later value.
        for (int i = 0; i < emojiKeys.length; i++) {
            emojiMap.put(emojiKeys[i], emojiValues[i]);
        }
    }


    /**
     * 根据表情关键字从 assets/emoji 目录加载对应的图片
     *
     * @param imageName 表情关键字
     */
    public static Bitmap loadEmojiBitmap(int index,String imageName) {
        // imageName is a key; an unknown key or an empty mapped name returns null before any asset
        // is opened.
        String normalizedImageName = emojiMap.get(imageName);

        if (TextUtils.isEmpty(normalizedImageName)) {
            return null;
        }

        Bitmap bitmap = null;
        try {
            String PATH = "emoji";
            appContext.getAssets().list("");

            // The asset path is built as emoji/<mapped name>@2x.png.
            InputStream imgStream = appContext.getAssets().open(PATH + "/" + normalizedImageName + "@2x" + ".png");

            Resources r = appContext.getResources();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Declaring the source as 480 dpi and the target as the device dpi makes the decoder
            // scale the image; on a 240 dpi device the bitmap is half the asset's pixel size.
            opts.inDensity=480;
            opts.inScreenDensity = r.getDisplayMetrics().densityDpi;
            opts.inTargetDensity = r.getDisplayMetrics().densityDpi;

            bitmap = BitmapFactory.decodeStream(imgStream, new Rect(0,0,emojiSize,emojiSize),opts);
            imgStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }



    // 表情缓存尚未实现，总是返回 null
    public static androidx.collection.ArrayMap<String,Integer> emojiCache(int pageCount) {
        return null;
    }
}
