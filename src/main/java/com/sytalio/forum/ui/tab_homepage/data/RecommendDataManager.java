/*
 * loadCache must run first for a user and pet. It checks the database off the UI thread for any
 * stored row, then either loads the saved ranges into cache or wipes the saved record.
 * getStartTime, getOlderRange and getNewerRange then read cache to pick request windows. saveRange
 * merges each fetched window into cache and writes the whole list back as text. The load and save
 * paths hold the class lock while they change cache and cacheKey; the getters read cache without
 * it.
 */
package com.sytalio.forum.ui.tab_homepage.data;

import com.gm.common.utils.CollectionUtils;
import com.gm.lib.utils.GMPrefUtils;
import com.sytalio.forum.db.DbManager;
import com.sytalio.forum.db.dao.PetRecommendRespDao;
import com.sytalio.forum.entity.homepage.PetRecommendResp;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.query.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐列表的缓存管理：推荐内容按用户+宠物存在数据库(PetRecommendResp)中，
 * 这里记录已经从服务器取过的时间段，保存在 SharedPreferences 中。
 * 每个时间段为 {start, end}，start 为较新的时间，end 为较旧的时间（秒），
 * 与 BaseRecommendFragment.buildQuery(s, e) 的 showtime < s 且 > e 对应。按从新到旧排列。
 */
public class RecommendDataManager {

    private static final String KEY_PREFIX = "recommend_range_";

    /**
     * 当前用户+宠物已缓存的时间段
     */
    public static ArrayList<long[]> cache = new ArrayList<long[]>();
    /**
     * 与 cache 为同一个列表，清空 cache 即清空 cachedList
     */
    public static ArrayList<long[]> cachedList = cache;

    /**
     * Key of the user, pet and species whose ranges cache currently holds; saveRange compares
     * against it and reloads before merging when it differs.
     */
    private static String cacheKey = "";

    public interface RecommendDataListener {
        void onLoaded();
    }

    private static String buildKey(long uid, int petId, long species) {
        // For example, uid 5, pet 2 and species 7 give recommend_range_5_2_7, so each combination
        // keeps its own saved record.
        return KEY_PREFIX + uid + "_" + petId + "_" + species;
    }

    /**
     * 从数据库和本地记录中加载缓存的时间段，完成后回调（非UI线程）
     */
    public static void loadCache(final long uid, final int petId, final long species, final RecommendDataListener listener) {
        Query query = DbManager.getInstance().getDaoSession().queryBuilder(PetRecommendResp.class)
                .where(PetRecommendRespDao.Properties.uidProperty.eq(uid))
                .where(PetRecommendRespDao.Properties.petIdProperty.eq(petId))
                .where(PetRecommendRespDao.Properties.dogSpeciesProperty.eq(species))
                .limit(1).build();
        DbManager.queryAsync(query, new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                List results = (List) operation.getResult();
                String key = buildKey(uid, petId, species);
                synchronized (RecommendDataManager.class) {
                    cacheKey = key;
                    // cache is cleared before either branch, so it never mixes ranges from the
                    // previously loaded key.
                    cache.clear();
                    // 数据库中没有数据，之前记录的时间段作废
                    if (CollectionUtils.isNotEmpty(results)) {
                        cache.addAll(readRanges(key));
                    } else {
                        GMPrefUtils.getInstance().saveString(key, "");
                    }
                }
                if (listener != null) {
                    // The listener runs outside the lock, on the thread that delivers the database
                    // callback.
                    listener.onLoaded();
                }
            }
        });
    }

    /**
     * 缓存中最新的时间，没有缓存时为0
     */
    public static long getStartTime() {
        if (cache.isEmpty()) {
            return 0;
        }
        // Ranges are kept newest first, so the start of the first range is the newest cached time.
        return cache.get(0)[0];
    }

    /**
     * time 之前（更旧）的已缓存时间段：{time, 该段最旧时间}；没有时为 {0, 0}
     */
    public static long[] getOlderRange(long time) {
        for (long[] range : cache) {
            // Both bounds are inclusive. With range {200, 100}, time 150 returns {150, 100} and
            // time 100 returns {100, 100}; a time outside every range returns {0, 0}.
            if (range[1] <= time && time <= range[0]) {
                return new long[]{time, range[1]};
            }
        }
        return new long[]{0, 0};
    }

    /**
     * 不晚于 time 的最新一段缓存：{time+1 与该段最新时间+1 中较小者, 该段最旧时间}；没有时为 {0, 0}
     */
    public static long[] getNewerRange(long time) {
        for (long[] range : cache) {
            // Takes the first range, newest first, whose oldest time is below time; a time of 0
            // takes the newest range. With ranges {300,200} and {150,100}, time 250 returns {251,
            // 200}. Time 180 skips the first range because 200 is not below 180 and returns {151,
            // 100}. Time 0 returns {301, 200}.
            if (range[1] < time || time == 0) {
                long start = time == 0 ? range[0] : Math.min(range[0], time);
                return new long[]{start + 1, range[1]};
            }
        }
        return new long[]{0, 0};
    }

    /**
     * 记录从服务器获取过的时间段（包括结果中的 showtime），结果为空时只记录请求的时间段
     */
    public static void saveRange(long uid, int petId, long species, long starttime, long endtime, ArrayList<PetRecommendResp> results) {
        // The request bounds may come in either order; they are sorted so that newest holds the
        // larger one.
        long newest = Math.max(starttime, endtime);
        long oldest = Math.min(starttime, endtime);
        // A missing older bound, such as endtime 0, collapses the window to the single time newest
        // until the results widen it.
        if (oldest <= 0) {
            oldest = newest;
        }
        if (results != null) {
            for (PetRecommendResp r : results) {
                newest = Math.max(newest, r.showtime);
                // Result showtimes widen the window on both sides, and non-positive showtimes
                // never become the oldest bound. For example, a request of {500, 0} with showtimes
                // 480 and 420 records {500, 420}.
                if (oldest <= 0 || (r.showtime > 0 && r.showtime < oldest)) {
                    oldest = r.showtime;
                }
            }
        }
        // Nothing is saved when neither the request nor the results give a positive time.
        if (newest <= 0) {
            return;
        }
        String key = buildKey(uid, petId, species);
        synchronized (RecommendDataManager.class) {
            // If cache holds another user's or pet's ranges, this key's saved text is loaded
            // first, so the merge and the write affect only this key.
            if (!key.equals(cacheKey)) {
                cacheKey = key;
                cache.clear();
                cache.addAll(readRanges(key));
            }
            addRange(newest, oldest);
            writeRanges(key);
        }
    }

    /**
     * 向更旧的方向加载后记录时间段
     */
    public static void saveOlderRange(long uid, int petId, long species, long starttime, long endtime, ArrayList<PetRecommendResp> results) {
        saveRange(uid, petId, species, starttime, endtime, results);
    }

    /**
     * 加入时间段并与重叠的时间段合并，保持从新到旧排列
     */
    private static void addRange(long start, long end) {
        long[] merged = new long[]{start, end};
        ArrayList<long[]> result = new ArrayList<long[]>();
        for (long[] range : cache) {
            // Ranges that overlap or touch the new range are absorbed into it. With cache
            // {300,200} and {150,100}, adding {220,140} merges all three into {300,100}.
            if (range[1] <= merged[0] && merged[1] <= range[0]) {
                merged[0] = Math.max(merged[0], range[0]);
                merged[1] = Math.min(merged[1], range[1]);
            } else {
                result.add(range);
            }
        }
        int index = 0;
        // The merged range goes before the first range whose start is not greater than its own,
        // which keeps the list newest first.
        while (index < result.size() && result.get(index)[0] > merged[0]) {
            index++;
        }
        result.add(index, merged);
        cache.clear();
        cache.addAll(result);
    }

    private static ArrayList<long[]> readRanges(String key) {
        ArrayList<long[]> ranges = new ArrayList<long[]>();
        String value = GMPrefUtils.getInstance().getString(key, "");
        // The saved text is start,end pairs joined by semicolons, for example 300,200;150,100.
        // Pieces without exactly two parts are skipped, and a part that is not a number makes
        // Long.parseLong throw.
        for (String item : value.split(";")) {
            String[] times = item.split(",");
            if (times.length == 2) {
                ranges.add(new long[]{Long.parseLong(times[0]), Long.parseLong(times[1])});
            }
        }
        return ranges;
    }

    private static void writeRanges(String key) {
        StringBuilder sb = new StringBuilder();
        for (long[] range : cache) {
            // Writes the same format that readRanges parses and replaces the whole saved value.
            if (sb.length() > 0) {
                sb.append(";");
            }
            sb.append(range[0]).append(",").append(range[1]);
        }
        GMPrefUtils.getInstance().saveString(key, sb.toString());
    }
}
