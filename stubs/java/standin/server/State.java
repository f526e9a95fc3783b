// Stand-in for the app's server (not to be had): the state the server stand-in keeps in memory,
// seeded from seed.json beside this file. Plain Java, no Android classes. Every field is public so a
// test can read (and set up) what it needs; StandInServer holds the lock while it works on it.
package standin.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the server's whole in-memory data, which `load` fills from the seed JSON: Gson parses the
 * text after every {base} is replaced by the base URL, labels are numbered 1, 2, … within each
 * type, and each seed user becomes a type "1" user registered 30 days ago and last active 3 hours
 * ago, with reviewed ("0") photos and videos. `load` must run before `gift` and `pack`, which
 * search `seed`, and `load` itself needs the seed to have `labels` and `users`. Ids for photos,
 * videos and other records come from `newId`, a synchronized counter whose first value is 200001.
 * Lookups scan lists linearly. `followsOf` and `blacksOf` create and store an empty set for an id
 * they have not seen, while `follows` and `blocked` only read. `online` counts seed users by their
 * fixed flag and any other user for 60 seconds after `lastActive`.
 */
public class State {

    // ---- seed data (the file's shape) ----

    public static class Label {
        public String id, name, color, type, orderId;
    }

    public static class Gift {
        public int id;
        public String name, imagePath, price, effects;
    }

    public static class Pack {
        public String id, type, goldCoin, money, firstValid;
    }

    public static class Task {
        public String taskId, taskCode, taskName, taskDesc, taskImgPath, awardV, conditions, taskType, userType;
    }

    public static class Banner {
        public String id, imagePath, linkUrl;
    }

    public static class Version {
        public int versionCode;
        public String isVerify;
    }

    public static class Door {
        public String backgroundUrl, backgroundTextUrl, buttonUrl, buttonPosition;
    }

    public static class NewGiftBag {
        public String coupon, goldCoin;
    }

    public static class Rates {
        public int diamondsPerYuan = 10, anchorSharePercent = 50, withdrawStep = 50;
    }

    public static class SeedVideo {
        public String describe, videoFirstPhotoUrl, videoPath;
    }

    public static class SeedUser {
        public String id, mobile, nickname, sex, photo, coverUrl, birthday, constellation, city, height, weight,
                nativeProvince, nativeCity, signature, authenticate, liveType, voiceSignature, voiceSignatureDuration;
        public boolean online;
        public long callPrice;
        public List<String> hobbies, visualizeLabel, photos;
        public Map<String, String> labels;
        public List<SeedVideo> videos;
    }

    public static class Seed {
        public Version version;
        public Door door;
        public List<Banner> banners;
        public Map<String, List<Label>> labels;
        public List<Gift> gifts;
        public List<Pack> packages;
        public List<Task> tasks;
        public List<String> signInAwards;
        public NewGiftBag newGiftBag;
        public Rates rates;
        public List<SeedUser> users;
    }

    // ---- runtime records ----

    public static class User {
        public String id, mobile = "", nickname = "", nicknameWomen = "", sex = "0", type = "0", photo = "",
                coverUrl = "", birthday = "", constellation = "", city = "", height = "", weight = "",
                nativeProvince = "", nativeCity = "", signature = "", authenticate = "0", liveType = "-1",
                voiceSignature = "", voiceSignatureDuration = "", sig = "";
        /** A new avatar or voice signature waits here for review (nobody reviews here). */
        public String pendingPhoto, pendingVoice, pendingVoiceDuration;
        /** label type -> label id (onlineMood, education, occupation, maritalStatus, income, housing). */
        public Map<String, String> labels = new HashMap<>();
        public List<String> hobbies = new ArrayList<>(), visualizeLabel = new ArrayList<>();
        /** coins (money), diamonds (income, "integral"), award totals. */
        public long money, integral, taskDailyAward, taskNewbieAward, signInAward;
        public long callPrice;
        /** seed users keep a fixed online flag; others are online while their heartbeat is fresh. */
        public boolean seedOnline;
        public long lastActive, registerTime;
        public String ticket = "0", isVip = "0", wealth = "0";
        /** face (beauty) authentication: "3" none, "0" pending, "1" passed, "2" refused. */
        public String faceStatus = "3";
        public boolean newGiftBagTaken;
        public long coupons;
        public String alipay = "", realName = "";
        /** task codes done: newbie codes plain, daily codes as code@yyyy-MM-dd. */
        public Set<String> tasksDone = new LinkedHashSet<>();
        /** days (yyyy-MM-dd) signed in, in order. */
        public List<String> signInDays = new ArrayList<>();
    }

    public static class Photo {
        /** isVerify "1": under review, as the app reads it (a new upload); seed photos are reviewed, "0". */
        public String id, memberId, photoPath, createTime, height = "600", width = "600", isVerify = "1";
    }

    public static class Video {
        public String id, memberId, describe, videoFirstPhotoUrl, videoPath, city, isVerify = "1";
        public long browseTotal, shareTotal;
        public Set<String> likes = new LinkedHashSet<>();
        public long createTime;
    }

    public static class Comment {
        public String commentId, videoId, memberId, content, parentCommentId, rootCommentId;
        public long createTime;
        public Set<String> likes = new LinkedHashSet<>();
    }

    public static class Visit {
        public String visitor, visited;
        public long time;
    }

    public static class Order {
        public String orderNo, memberId, packageId, payType;
        /** "0" unpaid, "1" paid. Only a test's own call (StandInServer.markOrderPaid) pays one. */
        public String status = "0";
        public long createTime;
    }

    public static class Room {
        public String roomId, caller, callee, payer, anchor;
        /** applied, connected, refused, cancelled, ended */
        public String state = "applied";
        public long createTime, startTime, endTime;
        public long minutesPaid;
        public long settledSeconds;
        public List<String> snapshots = new ArrayList<>();
    }

    /** A coin bill line (BillBean): type "2" video call, "3" gift, "5" chat. */
    public static class Bill {
        public String memberId, type, nickname, detail;
        public long goldCoin, createTime;
    }

    public static class GiftRecord {
        public String sender, receiver;
        public int giftId;
        public long number, amount, createTime;
    }

    public static class Award {
        public String memberId, kind, name;
        public long award, time;
    }

    public static class Withdraw {
        public String memberId, status = "0", alipay, realName;
        public long amount, createTime;
    }

    public static class SmsCode {
        public String mobile, code;
        public long time;
        public boolean used;
    }

    public static class Note {
        public String memberId;
        public Map<String, String> fields;
        public long time;
    }

    public static class Sts {
        public String accessKeyId, accessKeySecret, securityToken, memberId;
    }

    public static class Blob {
        public byte[] bytes;
        public String contentType;
        public String owner;
    }

    // ---- state ----

    public Seed seed;
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    /** one-key login tokens a test handed out: carrier token -> mobile. */
    public final Map<String, String> carrierTokens = new HashMap<>();
    public final Map<String, List<Label>> labels = new LinkedHashMap<>();
    public final List<Photo> photos = new ArrayList<>();
    public final Map<String, Video> videos = new LinkedHashMap<>();
    public final Map<String, Comment> comments = new LinkedHashMap<>();
    /** follower -> followed ids */
    public final Map<String, Set<String>> follows = new HashMap<>();
    /** owner -> blocked ids */
    public final Map<String, Set<String>> blacks = new HashMap<>();
    public final List<Visit> visits = new ArrayList<>();
    /** greetings: from -> to ids (accost and say-hello). */
    public final Map<String, Set<String>> greetings = new HashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, Room> rooms = new LinkedHashMap<>();
    public final List<Bill> bills = new ArrayList<>();
    public final List<GiftRecord> giftRecords = new ArrayList<>();
    public final List<Award> awards = new ArrayList<>();
    public final List<Withdraw> withdraws = new ArrayList<>();
    public final Map<String, SmsCode> smsCodes = new HashMap<>();
    public final List<Note> feedbacks = new ArrayList<>();
    public final List<Note> reports = new ArrayList<>();
    public final List<Note> realAuths = new ArrayList<>();
    public final Map<String, Sts> sts = new HashMap<>();
    /** uploads and placeholder images, by request path ("/bucket/key"). */
    public final Map<String, Blob> blobs = new HashMap<>();
    public Version version;
    public Door door;

    private long nextId = 200000;

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** Reads the seed JSON text; {base} in it becomes the server's base URL (ends with "/"). */
    public void load(String seedJson, String baseUrl) {
        seed = new Gson().fromJson(seedJson.replace("{base}", baseUrl), Seed.class);
        version = seed.version;
        door = seed.door;
        if (seed.rates == null) seed.rates = new Rates();
        for (Map.Entry<String, List<Label>> e : seed.labels.entrySet()) {
            int order = 0;
            for (Label l : e.getValue()) {
                l.type = e.getKey();
                l.orderId = String.valueOf(++order);
            }
            labels.put(e.getKey(), e.getValue());
        }
        long now = System.currentTimeMillis();
        for (SeedUser s : seed.users) {
            User u = new User();
            u.id = s.id;
            u.mobile = s.mobile;
            u.nickname = s.nickname;
            u.sex = s.sex;
            u.type = "1";
            u.photo = s.photo;
            u.coverUrl = orEmpty(s.coverUrl);
            u.birthday = orEmpty(s.birthday);
            u.constellation = orEmpty(s.constellation);
            u.city = orEmpty(s.city);
            u.height = orEmpty(s.height);
            u.weight = orEmpty(s.weight);
            u.nativeProvince = orEmpty(s.nativeProvince);
            u.nativeCity = orEmpty(s.nativeCity);
            u.signature = orEmpty(s.signature);
            u.authenticate = orEmpty(s.authenticate);
            u.liveType = orEmpty(s.liveType);
            u.voiceSignature = orEmpty(s.voiceSignature);
            u.voiceSignatureDuration = orEmpty(s.voiceSignatureDuration);
            u.seedOnline = s.online;
            u.callPrice = s.callPrice;
            u.registerTime = now - 30L * 86400000L;
            u.lastActive = now - 3L * 3600000L;
            if (s.labels != null) u.labels.putAll(s.labels);
            if (s.hobbies != null) u.hobbies.addAll(s.hobbies);
            if (s.visualizeLabel != null) u.visualizeLabel.addAll(s.visualizeLabel);
            users.put(u.id, u);
            if (s.photos != null) {
                for (String p : s.photos) {
                    Photo ph = new Photo();
                    ph.id = newId();
                    ph.memberId = u.id;
                    ph.photoPath = p;
                    ph.createTime = String.valueOf(u.registerTime);
                    ph.isVerify = "0";
                    photos.add(ph);
                }
            }
            if (s.videos != null) {
                for (SeedVideo sv : s.videos) {
                    Video v = new Video();
                    v.id = newId();
                    v.memberId = u.id;
                    v.describe = sv.describe;
                    v.videoFirstPhotoUrl = sv.videoFirstPhotoUrl;
                    v.videoPath = sv.videoPath;
                    v.city = u.city;
                    v.createTime = u.registerTime;
                    videos.put(v.id, v);
                }
            }
        }
    }

    static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public Label label(String type, String id) {
        List<Label> list = labels.get(type);
        if (list == null || id == null) return null;
        for (Label l : list) if (l.id.equals(id)) return l;
        return null;
    }

    public Gift gift(String id) {
        for (Gift g : seed.gifts) if (String.valueOf(g.id).equals(id)) return g;
        return null;
    }

    public Pack pack(String id) {
        for (Pack p : seed.packages) if (p.id.equals(id)) return p;
        return null;
    }

    public User userByMobile(String mobile) {
        for (User u : users.values()) if (mobile != null && mobile.equals(u.mobile)) return u;
        return null;
    }

    public Set<String> followsOf(String id) {
        return follows.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    public Set<String> blacksOf(String id) {
        return blacks.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    public boolean follows(String a, String b) {
        return follows.containsKey(a) && follows.get(a).contains(b);
    }

    public boolean blocked(String owner, String other) {
        return blacks.containsKey(owner) && blacks.get(owner).contains(other);
    }

    public List<String> fansOf(String id) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) {
            if (e.getValue().contains(id) && users.containsKey(e.getKey())) out.add(e.getKey());
        }
        return out;
    }

    /** Seed users keep their flag; others count as online for 60 s after a request. */
    public boolean online(User u) {
        return u.seedOnline || System.currentTimeMillis() - u.lastActive < 60_000L;
    }

}
