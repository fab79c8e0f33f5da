/*
 * Keeps report drafts in a process-wide singleton, caching the list in dataList and saving it to a
 * file in the disk cache directory. add, delete and update each read the list through
 * getDraftModels, change it and then write it back with setDraftModels, which keeps memory and
 * file in step. update also stamps the current user's uid on the draft and moves it to the front.
 */
package com.sytalio.forum.entity.evaluate;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.PathUtil;
import com.gm.lib.utils.GMFileUtil;
import com.gm.lib.utils.UserUtil;

import java.util.ArrayList;

/**
 * 报告草稿 自动保存
 */
public class EvaluateDrafts {
    public final static String DRAFTS_FILE_NAME = "EvaluateDrafts";

    private static EvaluateDrafts ourInstance = new EvaluateDrafts();

    /**
     * Resolved once, when the singleton is built, so GlobalContext must already hold a context at
     * that point.
     */
    String FILE_PATH = PathUtil.getDiskCacheDir(GlobalContext.getContext(), "sytalio").getAbsolutePath();
    public ArrayList<DraftReportModel> dataList = new ArrayList<DraftReportModel>();


    public static EvaluateDrafts getInstance() {
        if (ourInstance == null)
            ourInstance = new EvaluateDrafts();
        return ourInstance;
    }

    private EvaluateDrafts() {

    }


    public void add(DraftReportModel model) {
        ArrayList<DraftReportModel> list = getDraftModels();
        list.add(model);
        setDraftModels(list);
    }

    public void delete(DraftReportModel model) {
        if (model == null)
            return;
        ArrayList<DraftReportModel> list = getDraftModels();
        for (DraftReportModel submodel : list) {
            // Matching depends on DraftReportModel.equals. Only the first match is removed, and
            // the break stops the loop before it iterates again over the changed list.
            if (submodel.equals(model)) {
                list.remove(submodel);
                break;
            }
        }
        setDraftModels(list);
    }

    public void update(DraftReportModel model) {
        model.uid = UserUtil.getUid();
        ArrayList<DraftReportModel> list = getDraftModels();
        for (DraftReportModel submodel : list) {
            if (submodel.equals(model)) {
                list.remove(submodel);
                break;
            }
        }
        // Inserting at index 0 keeps the most recently updated draft first.
        list.add(0, model);
        setDraftModels(list);
    }

    /**
     * 获取草稿列表
     */
    @SuppressWarnings("unchecked")
    public ArrayList<DraftReportModel> getDraftModels() {

        // The file is read only when the cached list does not pass CollectionUtil.isListMoreOne. A
        // null result is replaced by an empty list, so callers never receive null.
        if (!CollectionUtil.isListMoreOne(dataList)) {
            dataList = (ArrayList<DraftReportModel>) GMFileUtil.readObject(FILE_PATH, DRAFTS_FILE_NAME);
        }

        if (dataList == null) {
            dataList = new ArrayList<DraftReportModel>();
        }
        return dataList;
    }

    /**
     * 设置草稿列表
     */
    public void setDraftModels(ArrayList<DraftReportModel> list) {
        dataList = list;
        GMFileUtil.saveObject(dataList, FILE_PATH, DRAFTS_FILE_NAME);
    }

    public void clear() {
        setDraftModels(null);
    }

    public int getDraftCount() {
        return getDraftModels().size();
    }

}
