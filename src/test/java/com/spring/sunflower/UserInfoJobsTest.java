/*
 * Exercises the profile editor, its pickers and child screens, and the verification screens under
 * Robolectric against the server object in server. Each test stores a login and opens a screen,
 * then works its wheels, dialogs and child screens. It checks the screen's views, the toasts, and
 * the user record and blobs held by the server. A child started for a result is built from the
 * intent its parent started. Its result code and intent are then handed back to the parent by hand
 * through receiveResult. Some tests act while holding the server state's monitor, so the server
 * has not yet answered when the screen reacts.
 */
package com.spring.sunflower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.spring.sunflower.userinfo.AuthBeautyActivity;
import com.spring.sunflower.userinfo.AuthCenterActivity;
import com.spring.sunflower.userinfo.AuthRealActivity;
import com.spring.sunflower.userinfo.AuthRealGrantActivity;
import com.spring.sunflower.userinfo.AuthRealResultActivity;
import com.spring.sunflower.userinfo.HobbyLabelActivity;
import com.spring.sunflower.userinfo.NicknameEditActivity;
import com.spring.sunflower.userinfo.PhotoWallActivity;
import com.spring.sunflower.userinfo.SelfSignatureEditActivity;
import com.spring.sunflower.userinfo.UserInfoEditActivity;
import com.spring.sunflower.userinfo.VideoShowListActivity;
import com.spring.sunflower.userinfo.VoiceSignActivity;
import com.zyyoona7.picker.ex.DayWheelView;
import com.zyyoona7.picker.ex.MonthWheelView;
import com.zyyoona7.picker.ex.YearWheelView;
import com.zyyoona7.wheel.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import pg.meicao.yd.R;
import standin.server.State;

/** The profile editor, its pickers and sub-screens, and the verification screens. */
public class UserInfoJobsTest extends JobTestSupport {

    /** Seed user 100001: a woman with a full profile, real-person verified. */
    static final String SEED_MOBILE = "13800000001";

    // ---------------------------------------------------------------- helpers

    UserInfoEditActivity openEditor(String mobile) {
        // Storing the login first means the editor opens as that user.
        storeLogin(mobile);
        UserInfoEditActivity a = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        // Waits for both the profile and the upload keys, so every editor test can pick images and
        // read fields at once.
        waitUntil("profile and STS keys", () -> a.anchorDetail != null && a.uploader != null);
        return a;
    }

    State.User me(String mobile) {
        // Looks the record up on each call, so it reflects changes since the previous read.
        return server.userByMobile(mobile);
    }

    static List<String> toasts() {
        List<String> out = new ArrayList<>();
        // Keeps the text of each shown toast that has its own view, gathered through allText;
        // toasts without a view are skipped.
        for (Toast t : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (t.getView() != null) out.add(allText(t.getView()));
        }
        return out;
    }

    static <T extends View> List<T> views(View v, Class<T> c) {
        List<T> out = new ArrayList<>();
        // Depth-first in tree order: the node itself, then its children left to right. Under a
        // hidden parent isShown is false, so nothing below it is returned.
        if (c.isInstance(v) && v.isShown()) out.add(c.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(views(((ViewGroup) v).getChildAt(i), c));
        }
        return out;
    }

    static <T extends View> T view(Activity a, Class<T> c) {
        List<T> l = views(a.getWindow().getDecorView(), c);
        // Fails with the type name when no shown view of that type exists; otherwise returns the
        // first in tree order.
        assertFalse("no shown " + c.getSimpleName(), l.isEmpty());
        return l.get(0);
    }

    /** Picks the option with text in the shown bottom picker, then confirms it. */
    void pick(Activity a, String text) {
        WheelView<?> wheel = view(a, WheelView.class);
        // indexOf compares with equals, so text must match the item exactly, for example 175cm and
        // not 175.
        int i = wheel.getData().indexOf(text);
        assertTrue(text + " not offered", i >= 0);
        wheel.setSelectedItemPosition(i);
        click(a, "确定");
    }

    /** A small image file, as a picker or the camera leaves one. */
    File image(String name) throws Exception {
        File f = new File(app.getCacheDir(), name);
        // A 40 by 40 bitmap in one colour, written as PNG; reusing a name overwrites the earlier
        // file.
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** What PictureSelector hands back for one cropped image. */
    static Intent pickerResult(File cropped) {
        LocalMedia m = new LocalMedia();
        m.setPath("content://media/external/images/media/7");
        m.setCut(true);
        // The media is marked as cut, and the only file that exists is at the cut path, not at the
        // content URI path.
        m.setCutPath(cropped.getAbsolutePath());
        m.setWidth(40);
        m.setHeight(40);
        return PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(m)));
    }

    /** The screen the activity started for a result last (and its intent, for the answer). */
    static Intent startedForResult(Activity a) {
        // When nothing was started for a result, the call returns null and .intent throws
        // NullPointerException.
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        assertNotNull(i);
        return i;
    }

    <T extends Activity> T build(Class<T> c, Intent i) {
        // A parent that started a different screen fails here, with both class names in the
        // message.
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    boolean blobExists(String url) {
        synchronized (server.state()) {
            // A null address or one outside the server base counts as absent. Otherwise the base
            // is stripped and a slash added to form the blob key.
            return url != null && url.startsWith(server.baseUrl())
                    && server.state().blobs.containsKey("/" + url.substring(server.baseUrl().length()));
        }
    }

    // ---------------------------------------------------------------- the profile editor

    @Test
    public void openEditorShowsProfileAndPendingFields() {
        UserInfoEditActivity a = openEditor("13900000191");
        // The default nickname carries the mobile's last four digits, and unset fields show 待完善.
        assertEquals("用户0191", a.nicknameView.getText().toString());
        assertEquals("待完善", a.heightView.getText().toString());
        assertEquals("待完善", a.educationView.getText().toString());
        assertEquals("待完善", a.selfIntroView.getText().toString());
        assertTrue(shows(a, "个人资料"));
        synchronized (server.state()) {
            String id = me("13900000191").id;
            // Opening the editor requested upload keys, which the server records per member in
            // sts.
            assertTrue(server.state().sts.values().stream().anyMatch(s -> s.memberId.equals(id)));
        }
    }

    @Test
    public void changeAvatarUploadsAndSubmitsForReview() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoEditActivity a = openEditor(SEED_MOBILE);
        assertEquals(View.GONE, a.avatarCheckingView.getVisibility());
        a.avatarView.performClick();
        Intent picker = startedForResult(a);
        // Answers the picker with one cropped image.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, pickerResult(image("avatar.png")));
        // Waits for both the pending photo on the server and the review marker on screen.
        waitUntil("avatar saved", () -> me(SEED_MOBILE).pendingPhoto != null && a.avatarCheckingView.isShown());
        assertEquals("更新成功", toast());
        assertTrue(blobExists(me(SEED_MOBILE).pendingPhoto));
        // Under review: a second try is refused.
        a.avatarView.performClick();
        // A second tap while the photo is under review shows a toast and starts no picker.
        assertEquals("审核中*^_^*", toast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void uploadRefusedShowsTheErrorAndSavesNothing() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserInfoEditActivity a = openEditor(SEED_MOBILE);
        synchronized (server.state()) {
            server.state().sts.clear(); // the upload keys have expired
        }
        a.avatarView.performClick();
        shadowOf(a).receiveResult(startedForResult(a), Activity.RESULT_OK, pickerResult(image("avatar.png")));
        waitUntil("upload error", () -> toast() != null);
        // With every key cleared, the storage error text is shown verbatim as a toast.
        assertEquals("The security token you provided is invalid.", toast());
        assertNull(me(SEED_MOBILE).pendingPhoto);
        // The review marker stays hidden because nothing was saved.
        assertEquals(View.GONE, a.avatarCheckingView.getVisibility());
    }

    @Test
    public void avatarPickedBeforeTheUploadKeysArriveIsReportedNotSaved() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        storeLogin(SEED_MOBILE);
        UserInfoEditActivity a;
        // Holding the monitor keeps the key request unanswered, so uploader is still null when the
        // result arrives and the screen refuses at once.
        synchronized (server.state()) { // the server answers nothing yet
            a = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
            a.avatarView.performClick();
            shadowOf(a).receiveResult(startedForResult(a), Activity.RESULT_OK, pickerResult(image("avatar.png")));
            assertEquals("上传失败,请稍后重试", toast());
        }
        waitUntil("STS keys", () -> a.uploader != null);
        // Once the monitor is released the keys arrive, and no loading popup is left showing.
        assertFalse(a.loadingPopup != null && a.loadingPopup.isShown());
        assertNull(me(SEED_MOBILE).pendingPhoto);
    }

    @Test
    public void editNickname() {
        UserInfoEditActivity a = openEditor(SEED_MOBILE);
        a.nicknameView.performClick();
        Intent started = startedForResult(a);
        NicknameEditActivity n = build(NicknameEditActivity.class, started);
        assertEquals("小雨", n.nicknameInput.getText().toString());
        // Three spaces count as empty.
        n.nicknameInput.setText("   ");
        click(n, "保存");
        assertEquals("昵称不能为空", toast());
        // A space inside the name is kept as typed.
        n.nicknameInput.setText("小雨 点");
        click(n, "保存");
        waitUntil("saved", n::isFinishing);
        assertEquals("保存成功", toast());
        assertEquals("小雨 点", me(SEED_MOBILE).nickname);
        // The child's result is delivered to the editor by hand, which then shows the new name.
        shadowOf(a).receiveResult(started, shadowOf(n).getResultCode(), shadowOf(n).getResultIntent());
        assertEquals("小雨 点", a.nicknameView.getText().toString());
    }

    @Test
    public void setBirthdayAndStarSign() {
        UserInfoEditActivity a = openEditor(SEED_MOBILE);
        a.ageView.performClick();
        YearWheelView year = view(a, YearWheelView.class);
        // The year wheel offers 1949 as its first year and 2003 as its last.
        assertEquals(Integer.valueOf(1949), year.getData().get(0));
        assertEquals(Integer.valueOf(2003), year.getData().get(year.getData().size() - 1));
        year.setSelectedItemPosition(year.getData().indexOf(2000));
        // Positions are zero-based: month 2 is March and day 24 is the 25th, giving 2000-3-25,
        // which falls under 白羊座.
        view(a, MonthWheelView.class).setSelectedItemPosition(2);
        view(a, DayWheelView.class).setSelectedItemPosition(24);
        click(a, "确定");
        assertEquals("白羊座", a.constellationView.getText().toString());
        waitUntil("birthday saved", () -> "更新成功".equals(toast()));
        assertEquals("2000-3-25", me(SEED_MOBILE).birthday);
        assertEquals("白羊座", me(SEED_MOBILE).constellation);
        // Only month and day turned: the year saved is the one the year wheel starts on.
        a.ageView.performClick();
        // Positions 5 and 9 are June and the 10th; with the year wheel untouched the date becomes
        // 2003-6-10.
        view(a, MonthWheelView.class).setSelectedItemPosition(5);
        view(a, DayWheelView.class).setSelectedItemPosition(9);
        click(a, "确定");
        assertEquals("2003-6-10", a.ageView.getText().toString());
        waitUntil("birthday saved again", () -> "2003-6-10".equals(me(SEED_MOBILE).birthday));
    }

    @Test
    public void setHeightAndWeight() {
        UserInfoEditActivity a = openEditor("13900000195");
        a.heightView.performClick();
        List<?> heights = view(a, WheelView.class).getData();
        // Heights run from 150cm to 199cm, and the server stores 175 for 175cm.
        assertEquals("150cm", heights.get(0));
        assertEquals("199cm", heights.get(heights.size() - 1));
        pick(a, "175cm");
        waitUntil("height saved", () -> "175".equals(me("13900000195").height));
        a.weightView.performClick();
        List<?> weights = view(a, WheelView.class).getData();
        // Weights run from 40kg to 99kg, stored as 52 for 52kg.
        assertEquals("40kg", weights.get(0));
        assertEquals("99kg", weights.get(weights.size() - 1));
        pick(a, "52kg");
        waitUntil("weight saved", () -> "52".equals(me("13900000195").weight));
        assertEquals("175cm", a.heightView.getText().toString());
        assertEquals("52kg", a.weightView.getText().toString());
    }

    @Test
    public void setHomeProvinceAndCity() {
        UserInfoEditActivity a = openEditor("13900000196");
        a.locationView.performClick();
        List<WheelView> wheels = views(a.getWindow().getDecorView(), WheelView.class);
        // indexOf returns 3 unless the fourth name also appears earlier, in which case the earlier
        // index is used.
        int province = a.provinceNames.indexOf(a.provinceNames.get(3));
        wheels.get(0).setSelectedItemPosition(province);
        List<String> cities = a.cityNames.get(province);
        // Moving the province wheel reloads the city wheel with that province's list.
        assertEquals(cities, wheels.get(1).getData());
        wheels.get(1).setSelectedItemPosition(cities.size() - 1);
        click(a, "确定");
        String p = a.provinceNames.get(province), c = cities.get(cities.size() - 1);
        // Shown as province, a space, then city; the two are saved separately.
        assertEquals(p + " " + c, a.locationView.getText().toString());
        waitUntil("home saved", () -> c.equals(me("13900000196").nativeCity));
        assertEquals(p, me("13900000196").nativeProvince);
    }

    @Test
    public void setEducationJobMaritalIncomeHousing() {
        UserInfoEditActivity a = openEditor("13900000197");
        // Only index 0 of each pair, the server label type, is read. The pairs are walked in step
        // with tvs, so both orders must match.
        String[][] fields = {{"education", "tvEducation"}, {"occupation", "tvJob"}, {"maritalStatus", "tvEmotion"},
                {"income", "tvIncome"}, {"housing", "tvHouse"}};
        TextView[] tvs = {a.educationView, a.jobView, a.emotionView, a.incomeView, a.houseView};
        for (int i = 0; i < fields.length; i++) {
            String type = fields[i][0];
            TextView tv = tvs[i];
            tv.performClick();
            waitUntil(type + " picker", () -> !views(a.getWindow().getDecorView(), WheelView.class).isEmpty());
            State.Label label;
            synchronized (server.state()) {
                // The label at index 1 of each catalogue is chosen: its name is what the wheel
                // offers and its id is what the server saves.
                label = server.state().labels.get(type).get(1);
            }
            pick(a, label.name);
            assertEquals(label.name, tv.getText().toString());
            waitUntil(type + " saved", () -> label.id.equals(me("13900000197").labels.get(type)));
        }
    }

    @Test
    public void failedLabelUpdateRestoresTheOldValue() {
        UserInfoEditActivity a = openEditor(SEED_MOBILE);
        String before = a.incomeView.getText().toString();
        a.incomeView.performClick();
        waitUntil("income picker", () -> !views(a.getWindow().getDecorView(), WheelView.class).isEmpty());
        State.Label gone;
        synchronized (server.state()) {
            // The server drops the label while the picker is open.
            gone = server.state().labels.get("income").remove(0);
        }
        // The open picker still offers the removed label, so the pick goes through and the server
        // refuses the update.
        pick(a, gone.name);
        // The failure may already have arrived while the pick ran: wait for it, then the old value.
        waitUntil("restored after the failure", () -> toasts().contains("更新失败:(")
                && before.equals(a.incomeView.getText().toString()));
        // The user's income label on the server is still 702, as before the failed update.
        assertEquals("702", me(SEED_MOBILE).labels.get("income"));
    }

    @Test
    public void editSignature() {
        UserInfoEditActivity a = openEditor("13900000198");
        a.selfIntroView.performClick();
        Intent started = startedForResult(a);
        SelfSignatureEditActivity s = build(SelfSignatureEditActivity.class, started);
        s.signatureInput.setText("  喜欢看海  ");
        click(s, "保存");
        waitUntil("saved", s::isFinishing);
        // Spaces at both ends are trimmed before saving.
        assertEquals("喜欢看海", me("13900000198").signature);
        shadowOf(a).receiveResult(started, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals("喜欢看海", a.selfIntroView.getText().toString());
    }

    @Test
    public void editHobbyTags() {
        UserInfoEditActivity a = openEditor(SEED_MOBILE);
        // The seed user starts with two hobbies, 101 and 104.
        assertEquals(2, a.hobbyLabelLayout.getChildCount());
        a.labelView.performClick();
        Intent started = startedForResult(a);
        HobbyLabelActivity h = build(HobbyLabelActivity.class, started);
        waitUntil("hobbies", () -> !h.labels.isEmpty());
        assertEquals(Arrays.asList("101", "104"), h.selectedIds);
        // Drop one: a single hobby can't be saved.
        tapLabel(h, h.labels.indexOf(h.selectedLabels.get(1)));
        // With one hobby left, confirm keeps the screen open.
        click(h, "确定");
        assertFalse(h.isFinishing());
        // Taps unchecked labels from index 1 upward until five are selected.
        for (int i = 1; h.selectedIds.size() < 5; i++) {
            if (!h.labels.get(i).isChecked()) tapLabel(h, i);
        }
        int extra = 0;
        while (h.labels.get(extra).isChecked()) extra++;
        tapLabel(h, extra);
        assertEquals("最多选5个", toast());
        assertEquals(5, h.selectedIds.size());
        List<String> chosen = new ArrayList<>(h.selectedIds);
        click(h, "确定");
        waitUntil("saved", h::isFinishing);
        // The server saves the ids in the order they were selected.
        assertEquals(chosen, me(SEED_MOBILE).hobbies);
        shadowOf(a).receiveResult(started, shadowOf(h).getResultCode(), shadowOf(h).getResultIntent());
        assertEquals(5, a.hobbyLabelLayout.getChildCount());
    }

    @Test
    public void aHobbyRetiredFromTheCatalogIsNotPicked() {
        UserInfoEditActivity a = openEditor(SEED_MOBILE);
        synchronized (server.state()) {
            // Takes 101 out of the catalogue while the seed user still has it.
            server.state().labels.get("hobbies").removeIf(l -> l.id.equals("101"));
        }
        a.labelView.performClick();
        HobbyLabelActivity h = build(HobbyLabelActivity.class, startedForResult(a));
        waitUntil("hobbies", () -> !h.labels.isEmpty());
        tapLabel(h, h.labels.indexOf(h.selectedLabels.get(0))); // drop 104, the one left
        // With 101 gone only 104 was selected. After dropping it and tapping position 0 there is
        // one choice, which confirm refuses; position 1 makes two, which saves.
        tapLabel(h, 0);
        click(h, "确定");
        assertFalse(h.isFinishing());
        tapLabel(h, 1);
        List<String> chosen = new ArrayList<>(h.selectedIds);
        click(h, "确定");
        waitUntil("saved", h::isFinishing);
        assertEquals(chosen, me(SEED_MOBILE).hobbies);
        assertEquals(2, chosen.size());
    }

    @Test
    public void recordAndPlayVoiceSignature() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        UserInfoEditActivity a = openEditor(SEED_MOBILE);
        a.voiceRecordView.performClick();
        Intent started = startedForResult(a);
        // The editor passes its upload keys to the recorder as extras.
        assertEquals(a.aliSecurityToken, started.getStringExtra("ali_security_token"));
        VoiceSignActivity v = build(VoiceSignActivity.class, started);
        click(v, "开始录制");
        assertTrue(v.recording);
        // The microphone fills the file while the clock runs.
        try (FileOutputStream out = new FileOutputStream(v.voiceFile)) {
            out.write(new byte[2048]);
        }
        // Three seconds of fake looper time run the clock to 3, which is saved as the pending
        // duration.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        click(v, "停止录制");
        waitUntil("voice saved", v::isFinishing);
        State.User u = me(SEED_MOBILE);
        assertEquals("3", u.pendingVoiceDuration);
        assertTrue(blobExists(u.pendingVoice));
        shadowOf(a).receiveResult(started, shadowOf(v).getResultCode(), shadowOf(v).getResultIntent());
        // The returned result makes the editor show the review state and 3''.
        assertEquals("审核中", a.voiceRecordView.getText().toString());
        assertEquals("3''", a.voiceSecondsView.getText().toString());
        // Under review: recording again is refused.
        a.voiceRecordView.performClick();
        assertEquals("审核中*^_^*", toast());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // Play the saved clip, then pause it.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(u.pendingVoice),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        // Each tap toggles playback, and the player's url is the pending clip.
        a.voicePlayView.performClick();
        assertTrue(a.isPlaying);
        assertEquals(u.pendingVoice, a.audioPlayer.url);
        a.voicePlayView.performClick();
        assertFalse(a.isPlaying);
    }

    @Test
    public void photoWallAndVideoListComeBackToTheEditor() throws Exception {
        UserInfoEditActivity a = openEditor(SEED_MOBILE);
        int photos, videos;
        synchronized (server.state()) {
            String id = me(SEED_MOBILE).id;
            // Counts the user's photos and videos on the server as the baseline.
            photos = (int) server.state().photos.stream().filter(p -> p.memberId.equals(id)).count();
            videos = (int) server.state().videos.values().stream().filter(p -> p.memberId.equals(id)).count();
        }
        // The editor's photo adapter holds one item more than the server's photos.
        assertEquals(photos + 1, a.photoAdapter.getData().size());
        a.pictureActionView.performClick();
        Intent started = startedForResult(a);
        assertEquals(a.aliKeyId, started.getStringExtra("ali_key_id"));
        PhotoWallActivity w = build(PhotoWallActivity.class, started);
        waitUntil("photos", () -> w.photos.size() == photos);
        assertTrue(shows(w, "照片墙"));
        // Add one from the picker (compressed, not cropped).
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(w, "上传");
        LocalMedia m = new LocalMedia();
        m.setPath("content://media/external/images/media/8");
        // Compressed rather than cropped, so the file is at the compress path.
        m.setCompressed(true);
        m.setCompressPath(image("wall.png").getAbsolutePath());
        shadowOf(w).receiveResult(startedForResult(w), Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(m))));
        waitUntil("photo added", () -> w.photos.size() == photos + 1);
        assertEquals("上传成功", toast());
        // The new photo is appended at index photos, the end of the list.
        String added = w.photos.get(photos).getPhotoPath();
        assertTrue(blobExists(added));
        synchronized (server.state()) {
            assertTrue(server.state().photos.stream().anyMatch(p -> p.photoPath.equals(added)
                    && p.memberId.equals(me(SEED_MOBILE).id)));
        }
        // The wall is finished before its result code and intent are read and handed to the
        // editor.
        w.finish();
        shadowOf(a).receiveResult(started, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
        assertEquals(photos + 1, a.photoAdapter.getData().size());

        a.videoActionView.performClick();
        Intent startedV = startedForResult(a);
        VideoShowListActivity l = build(VideoShowListActivity.class, startedV);
        waitUntil("videos", () -> l.videos.size() == videos);
        // Add one from the picker: uploaded, added, newest first.
        File clip = new File(app.getCacheDir(), "clip.mp4");
        java.nio.file.Files.write(clip.toPath(), new byte[256]);
        Thread.sleep(1000); // PictureSelector ignores a second open within its double-click time
        click(l, "上传");
        LocalMedia mv = new LocalMedia();
        mv.setPath("file://" + clip.getAbsolutePath());
        shadowOf(l).receiveResult(startedForResult(l), Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(mv))));
        waitUntil("video added", () -> l.videos.size() == videos + 1);
        // Videos are listed newest first, so the new one is at index 0.
        String addedV = l.videos.get(0).getVideoPath();
        assertTrue(blobExists(addedV));
        synchronized (server.state()) {
            assertTrue(server.state().videos.values().stream().anyMatch(v -> v.videoPath.equals(addedV)
                    && v.memberId.equals(me(SEED_MOBILE).id)));
        }
        l.finish();
        shadowOf(a).receiveResult(startedV, shadowOf(l).getResultCode(), shadowOf(l).getResultIntent());
        assertEquals(videos + 1, a.videoAdapter.getData().size());
    }

    // ---------------------------------------------------------------- verification

    @Test
    public void verificationCenterShowsBothStates() {
        storeLogin("13900000112");
        org.robolectric.android.controller.ActivityController<AuthCenterActivity> cc =
                Robolectric.buildActivity(AuthCenterActivity.class).setup();
        AuthCenterActivity c = cc.get();
        // A fresh user has both checks pending and shows 未认证 for each.
        waitUntil("states", () -> c.realAuthPending && c.beautyAuthPending);
        assertEquals("未认证", c.authStatusView.getText().toString());
        assertEquals("未认证", c.authStatusBeautyView.getText().toString());
        // Well past any earlier tap (the rows ignore taps 500 ms apart).
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(10));
        c.realAuthLayout.performClick();
        // The real-person row opens the real-person screen.
        assertEquals(AuthRealActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        synchronized (server.state()) {
            // Sets real-person as done and the beauty check to 0, which the screen shows as 审核中
            // after reloading.
            me("13900000112").authenticate = "1";
            me("13900000112").faceStatus = "0";
        }
        // Pausing and resuming makes the screen fetch the states again.
        cc.pause().resume();
        waitUntil("refreshed", () -> "审核中".equals(c.authStatusBeautyView.getText().toString())
                && "已认证".equals(c.authStatusView.getText().toString()));
        assertEquals("已认证", c.authStatusView.getText().toString());
        // Nothing pending: the rows open nothing.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        c.beautyAuthLayout.performClick();
        // With no check pending, the row starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void realPersonVerification() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String mobile = "13900000113";
        storeLogin(mobile);
        AuthRealActivity r = Robolectric.buildActivity(AuthRealActivity.class).setup().get();
        // The upload client exists only after the keys arrive.
        waitUntil("STS keys", () -> r.uploadClient != null);
        // A new avatar from the picker.
        r.uploadPicLayout.performClick();
        shadowOf(r).receiveResult(startedForResult(r), Activity.RESULT_OK, pickerResult(image("face.png")));
        waitUntil("avatar uploaded", () -> "上传成功".equals(toast()));
        // The new avatar is uploaded, and the progress bar is hidden again.
        assertTrue(blobExists(r.currentAvatarPath));
        assertEquals(View.GONE, r.progressBar.getVisibility());
        // Start: the sheet, then the first-time consent screen.
        click(r, "开始认证");
        click(r, "开始拍摄");
        Intent grantIntent = startedForResult(r);
        AuthRealGrantActivity g = build(AuthRealGrantActivity.class, grantIntent);
        assertTrue(shows(g, "授权声明"));
        click(g, "同意并继续");
        // The consent screen's result goes back to the real-person screen, which then opens the
        // camera.
        shadowOf(r).receiveResult(grantIntent, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
        // The camera takes the shot into the file the screen named.
        Intent camera = startedForResult(r);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File shot = new File(r.imageFilePath);
        // The screen's chosen path may have no parent directory yet.
        shot.getParentFile().mkdirs();
        assertTrue(image("shot.jpg").renameTo(shot));
        // The camera answer carries no data, only the file at the path the screen named.
        shadowOf(r).receiveResult(camera, Activity.RESULT_OK, null);
        AuthRealResultActivity result = waitForActivity(AuthRealResultActivity.class);
        assertTrue(shows(result, "当前头像已通过真人认证"));
        // The server marks the user as verified, and the real-auth record's photo field holds the
        // avatar uploaded earlier.
        assertEquals("1", me(mobile).authenticate);
        assertTrue(blobExists(r.authAvatarPath));
        synchronized (server.state()) {
            assertEquals(r.currentAvatarPath, server.state().realAuths.get(0).fields.get("photo"));
        }
    }

    @Test
    public void withoutAnAvatarTheCheckFails() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String mobile = "13900000213";
        storeLogin(mobile);
        // A stored AUTH_REAL_GRANT of true skips the consent screen.
        com.blankj.utilcode.util.SPUtils.getInstance().put("AUTH_REAL_GRANT", true, true);
        AuthRealActivity r = Robolectric.buildActivity(AuthRealActivity.class).setup().get();
        waitUntil("STS keys", () -> r.uploadClient != null);
        click(r, "开始认证");
        click(r, "开始拍摄");
        // Consent given before: straight to the camera.
        Intent camera = startedForResult(r);
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File shot = new File(r.imageFilePath);
        shot.getParentFile().mkdirs();
        assertTrue(image("shot2.jpg").renameTo(shot));
        shadowOf(r).receiveResult(camera, Activity.RESULT_OK, null);
        AuthRealResultActivity result = waitForActivity(AuthRealResultActivity.class);
        assertTrue(shows(result, "当前头像未通过真人认证"));
        assertTrue(shows(result, "重新认证"));
        // The user stays unverified.
        assertEquals("0", me(mobile).authenticate);
    }

    @Test
    public void shotTakenBeforeTheUploadKeysArriveIsReported() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        storeLogin("13900000313");
        com.blankj.utilcode.util.SPUtils.getInstance().put("AUTH_REAL_GRANT", true, true);
        // Holding the monitor keeps the keys unanswered, so the shot cannot be uploaded and
        // nothing reaches the server.
        synchronized (server.state()) { // the server answers nothing yet
            AuthRealActivity r = Robolectric.buildActivity(AuthRealActivity.class).setup().get();
            click(r, "开始认证");
            click(r, "开始拍摄");
            Intent camera = startedForResult(r);
            File shot = new File(r.imageFilePath);
            shot.getParentFile().mkdirs();
            assertTrue(image("shot3.jpg").renameTo(shot));
            shadowOf(r).receiveResult(camera, Activity.RESULT_OK, null);
            assertEquals("上传失败,请稍后重试", toast());
            assertTrue(server.state().realAuths.isEmpty());
        }
    }

    @Test
    public void answerWithoutDataLeavesEveryCheckOpen() {
        storeLogin(SEED_MOBILE);
        // With this path listed, the verification info comes back without data and every check
        // stays pending.
        server.noDatasOnce.add("api/auth/verifyInfo");
        AuthBeautyActivity b = Robolectric.buildActivity(AuthBeautyActivity.class).setup().get();
        waitUntil("states", () -> b.realAuthPending && b.phoneUnbound);
        assertEquals("未认证", b.authStatusView.getText().toString());
        b.applyButton.performClick();
        // Applying is refused until real-person verification is done.
        assertEquals("请先进行真人认证", toast());

        server.noDatasOnce.add("api/auth/verifyInfo");
        AuthCenterActivity c = Robolectric.buildActivity(AuthCenterActivity.class).setup().get();
        waitUntil("states", () -> c.realAuthPending);
        assertEquals("未认证", c.authStatusView.getText().toString());
    }

    @Test
    public void beautyVerification() {
        storeLogin("13900000114");
        AuthBeautyActivity b = Robolectric.buildActivity(AuthBeautyActivity.class).setup().get();
        waitUntil("states", () -> b.realAuthPending);
        // This user's profile is incomplete, and the profile row opens the editor.
        assertEquals("未完善", b.userInfoStatusView.getText().toString());
        b.applyButton.performClick();
        assertEquals("请先进行真人认证", toast());
        b.userInfoLayout.performClick();
        assertEquals(UserInfoEditActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Switches to the seed user, who is verified and has a bound phone.
        storeLogin(SEED_MOBILE);
        AuthBeautyActivity ok = Robolectric.buildActivity(AuthBeautyActivity.class).setup().get();
        waitUntil("states", () -> "已绑定".equals(ok.bindPhoneStatusView.getText().toString()));
        assertEquals("已认证", ok.authStatusView.getText().toString());
        ok.applyButton.performClick();
        waitUntil("applied", ok::isFinishing);
        assertEquals("申请已提交，请耐心等待审核😊", toast());
        // Applying sets the user's faceStatus to 0 on the server.
        assertEquals("0", me(SEED_MOBILE).faceStatus);
    }

    @Test
    public void menNeedNoBeautyVerification() {
        storeLogin("13900000001");
        synchronized (server.state()) {
            // Marks this male user as verified before the screen opens.
            me("13900000001").authenticate = "1";
        }
        AuthBeautyActivity b = Robolectric.buildActivity(AuthBeautyActivity.class).setup().get();
        waitUntil("states", () -> "已认证".equals(b.authStatusView.getText().toString()));
        assertFalse(b.infoIncomplete);
        b.applyButton.performClick();
        assertEquals("男用户无需颜值认证", toast());
        // A male user's apply is refused with a toast and sets faceStatus to 3.
        assertEquals("3", me("13900000001").faceStatus);
    }

    void tapLabel(HobbyLabelActivity h, int position) {
        // Scrolls to the row, then forces a measure and a 480 by 4000 layout, so the holder for
        // that position exists before the click.
        h.labelRecycler.scrollToPosition(position);
        h.labelRecycler.measure(0, 0);
        h.labelRecycler.layout(0, 0, 480, 4000);
        h.labelRecycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
