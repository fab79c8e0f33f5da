/*
 * Keeps the user's post drafts in one process-wide list that is mirrored to a serialized file in
 * the app's disk cache directory. Each change that passes its checks loads the list through
 * getPostDraftModels, edits it, and then passes it to setPostDraftModels. That method replaces the
 * cached list, writes it to disk and posts a PostDraftUpdateEvent on the default EventBus for
 * subscribers. New and updated drafts are placed at index 0, so the most recently saved draft
 * comes first.
 */
package com.sytalio.forum.entity.club;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.PathUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMFileUtil;
import com.sytalio.forum.event.PostDraftUpdateEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 草稿箱 存储在本地
 */
public class PostDrafts {

    private static PostDrafts ourInstance = new PostDrafts();
    public static final String DRAFTS_FILE_NAME = "PostDrafts";
    String FILE_PATH = (PathUtil.getDiskCacheDir(GlobalContext.getContext(), "sytalio").getAbsolutePath());
    public ArrayList<PostDraftModel> dataList = new ArrayList<>();

    public static PostDrafts getInstance() {
        if (ourInstance == null) {
            ourInstance = new PostDrafts();
        }
        return ourInstance;
    }

    private PostDrafts() {
    }


    public void add(PostDraftModel postDraftModel) {
        ArrayList<PostDraftModel> postDraftModels = getPostDraftModels();
        // The current time in milliseconds becomes the draft's key, and delete and update later
        // match drafts by this key.
        postDraftModel.key = System.currentTimeMillis() + "";
        postDraftModels.add(0, postDraftModel);
        setPostDraftModels(postDraftModels);
    }

    public void delete(PostDraftModel postDraftModel) {
        if (postDraftModel == null) {
            LogUtil.w("postDraftModel == null");
            return;
        }
        delete(postDraftModel.key);
    }

    public void delete(String key) {
        // Empty keys and the key "-1" are ignored: nothing is removed, nothing is saved and no
        // event is posted.
        if (StringUtils.isEmpty(key) || "-1".equals(key)) {
            return;
        }
        ArrayList<PostDraftModel> postDraftModels = getPostDraftModels();
        PostDraftModel draft;
        Iterator iterator = postDraftModels.iterator();
        while (iterator.hasNext()) {
            draft = (PostDraftModel) iterator.next();
            // Only the first draft with a matching key is removed. Breaking right after the
            // removal keeps the iterator from advancing over a list that was changed behind its
            // back.
            if (key.equals(draft.key)) {
                postDraftModels.remove(draft);
                break;
            }
        }
        setPostDraftModels(postDraftModels);
    }

    /**
     * 删除后再添加
     *
     * @param postDraftModel
     */
    public void update(PostDraftModel postDraftModel) {
        ArrayList<PostDraftModel> postDraftModels = getPostDraftModels();
        PostDraftModel draft;
        Iterator iterator = postDraftModels.iterator();
        while (iterator.hasNext()) {
            draft = (PostDraftModel) iterator.next();
            // The incoming draft's key must be non-null, because equals is called on it. A draft
            // whose key matches nothing is simply added as a new entry at the front.
            if (postDraftModel.key.equals(draft.key)) {
                postDraftModels.remove(draft);
                break;
            }
        }
        // Inserting at index 0 moves the updated draft to the top of the list.
        postDraftModels.add(0, postDraftModel);
        setPostDraftModels(postDraftModels);
    }

    public ArrayList<PostDraftModel> getPostDraftModels() {
        // The file is read only when the cached list fails CollectionUtil.isListMoreOne. A null
        // result from reading is replaced by an empty list, so this method never returns null.
        if (!CollectionUtil.isListMoreOne(dataList)) {
            dataList = (ArrayList<PostDraftModel>) GMFileUtil.readObject(FILE_PATH, DRAFTS_FILE_NAME);
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    public void setPostDraftModels(ArrayList<PostDraftModel> postDraftModels) {
        this.dataList = postDraftModels;
        // Saving to disk and posting the event happen on every call, including the null that clear
        // passes in.
        GMFileUtil.saveObject(dataList, FILE_PATH, DRAFTS_FILE_NAME);
        EventBus.getDefault().post(new PostDraftUpdateEvent());
    }

    public void clear() {
        setPostDraftModels(null);
    }

    public int getDraftCount() {
        return getPostDraftModels().size();
    }
}
