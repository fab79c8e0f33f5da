/*
 * Holds the per-category results of a search reply and flattens them into one list of
 * SearchResultModel rows for display. SearchReq and SearchMoreReq both name this class as their
 * JSON target, so the six public lists are filled from the reply. Each category list is tested
 * with CollectionUtil.isListMoreOne. Each item in an accepted list is wrapped in its own
 * SearchResultModel with only the matching field set. convert() also brackets each category with
 * title and bottom marker rows typed 1 to 6, in the fixed order post, diary, video, ask, user,
 * goods; convert(false) keeps that item order but adds no markers.
 */
package com.sytalio.forum.entity.search;

import com.gm.common.utils.CollectionUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchAllResp implements Serializable {

    public static final int MAX_TYPE_COUNT = 5;

    /**
     * Public so the reply parser can fill them; each starts as an empty list, so convert on a
     * fresh instance returns an empty list.
     */
    public ArrayList<SearchResultPostModel> post = new ArrayList<SearchResultPostModel>();
    public ArrayList<SearchResultDiaryModel> diary = new ArrayList<SearchResultDiaryModel>();
    public ArrayList<SearchResultVideoModel> video = new ArrayList<SearchResultVideoModel>();
    public ArrayList<SearchResultAskModel> ask = new ArrayList<SearchResultAskModel>();
    public ArrayList<SearchResultUserModel> user = new ArrayList<SearchResultUserModel>();
    public ArrayList<SearchResultGoodsModel> goods = new ArrayList<SearchResultGoodsModel>();

    /**
     * For each accepted category, adds a title row, one row per item, then a bottom row, all
     * carrying that category's type number. Example: three posts and three videos, with
     * isListMoreOne accepting both lists, give ten rows: title 1, three posts, bottom 1, title 3,
     * three videos, bottom 3.
     */
    public ArrayList<SearchResultModel> convert() {
        // A new list is built on every call; the category lists are only read, never changed.
        ArrayList<SearchResultModel> arr = new ArrayList<SearchResultModel>();

        if (CollectionUtil.isListMoreOne(post)) {
            arr.add(createTitle(1));
            for (SearchResultPostModel temp : post) {
                SearchResultModel model = new SearchResultModel();
                model.post = temp;
                arr.add(model);
            }
            arr.add(createBottom(1));
        }

        if (CollectionUtil.isListMoreOne(diary)) {
            arr.add(createTitle(2));
            for (SearchResultDiaryModel temp : diary) {
                SearchResultModel model = new SearchResultModel();
                model.diary = temp;
                arr.add(model);
            }
            arr.add(createBottom(2));
        }

        if (CollectionUtil.isListMoreOne(video)) {
            arr.add(createTitle(3));
            for (SearchResultVideoModel temp : video) {
                SearchResultModel model = new SearchResultModel();
                model.video = temp;
                arr.add(model);
            }
            arr.add(createBottom(3));
        }

        // questions of type 1 are only listed once they have a reply
        ArrayList<SearchResultAskModel> arrAsk = new ArrayList<SearchResultAskModel>();
        for (SearchResultAskModel temp : ask) {
            if (temp.getQuestionType() != 1) {
                arrAsk.add(temp);
            } else if (temp.isHaveResp()) { // 是否有回复
                arrAsk.add(temp);
            }
        }
        if (CollectionUtil.isListMoreOne(arrAsk)) {
            arr.add(createTitle(4));
            for (SearchResultAskModel temp : arrAsk) {
                SearchResultModel model = new SearchResultModel();
                model.ask = temp;
                arr.add(model);
            }
            arr.add(createBottom(4));
        }

        if (CollectionUtil.isListMoreOne(user)) {
            arr.add(createTitle(5));
            for (SearchResultUserModel temp : user) {
                SearchResultModel model = new SearchResultModel();
                model.user = temp;
                arr.add(model);
            }
            arr.add(createBottom(5));
        }

        if (CollectionUtil.isListMoreOne(goods)) {
            arr.add(createTitle(6));
            for (SearchResultGoodsModel temp : goods) {
                SearchResultModel model = new SearchResultModel();
                model.goods = temp;
                arr.add(model);
            }
            arr.add(createBottom(6));
        }

        return arr;
    }

    /**
     * With isAll true this is just convert(); otherwise the same item rows come back in the same
     * category order, with no title or bottom rows between them.
     */
    public ArrayList<SearchResultModel> convert(boolean isAll) {
        ArrayList<SearchResultModel> arr;
        if (isAll) {
            arr = convert();
        } else {
            arr = new ArrayList<SearchResultModel>();

            if (CollectionUtil.isListMoreOne(post)) {
                for (SearchResultPostModel temp : post) {
                    SearchResultModel model = new SearchResultModel();
                    model.post = temp;
                    arr.add(model);
                }
            }

            if (CollectionUtil.isListMoreOne(diary)) {
                for (SearchResultDiaryModel temp : diary) {
                    SearchResultModel model = new SearchResultModel();
                    model.diary = temp;
                    arr.add(model);
                }
            }

            if (CollectionUtil.isListMoreOne(video)) {
                for (SearchResultVideoModel temp : video) {
                    SearchResultModel model = new SearchResultModel();
                    model.video = temp;
                    arr.add(model);
                }
            }

            // Here the type 1 rule is applied item by item inside the loop, not through a filtered
            // list.
            if (CollectionUtil.isListMoreOne(ask)) {
                for (SearchResultAskModel temp : ask) {
                    if (temp.getQuestionType() != 1) {
                        SearchResultModel model = new SearchResultModel();
                        model.ask = temp;
                        arr.add(model);
                    } else if (temp.isHaveResp()) { // 是否有回复
                        SearchResultModel model = new SearchResultModel();
                        model.ask = temp;
                        arr.add(model);
                    }
                }
            }

            if (CollectionUtil.isListMoreOne(user)) {
                for (SearchResultUserModel temp : user) {
                    SearchResultModel model = new SearchResultModel();
                    model.user = temp;
                    arr.add(model);
                }
            }

            if (CollectionUtil.isListMoreOne(goods)) {
                for (SearchResultGoodsModel temp : goods) {
                    SearchResultModel model = new SearchResultModel();
                    model.goods = temp;
                    arr.add(model);
                }
            }
        }

        return arr;
    }

    /**
     * Marker rows hold no item. Only the two flags and itemModelType are set, and exactly one flag
     * is true, which tells a title apart from a bottom row of the same type.
     */
    private SearchResultModel createTitle(int type) {
        SearchResultModel model = new SearchResultModel();
        model.isTitle = true;
        model.isBottom = false;
        model.itemModelType = type;
        return model;
    }

    private SearchResultModel createBottom(int type) {
        SearchResultModel model = new SearchResultModel();
        model.isTitle = false;
        model.isBottom = true;
        model.itemModelType = type;
        return model;
    }
}
