/*
 * Keeps recent searches as a JSON array under one preferences key, newest first with at most one
 * entry per name. Each save reads the whole list, edits it and writes it back.
 */
package com.ralvefen.glb.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvefen.glb.models.SearchModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近搜索：以 JSON 存在 SecurePreferences 里，新的在前，同名只留一条
 */
public class SearchJsonUtil {
    private static final String KEY = "SEARCH_HISTORY";

    /** 记下一个搜索词；传 null 清空记录 */
    public static void saveSearchResult(SearchModel model) {
        List<SearchModel> list = new ArrayList<>();
        if (model != null) {
            list = getSearchResult();
            // Walks backwards so that removing an index does not shift entries still to be
            // checked; [a, b, a] loses both a's and becomes [b] before the new a goes to index 0.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).getName().equals(model.getName())) {
                    list.remove(i);
                }
            }
            list.add(0, model);
        }
        // With a null model the empty list built above is written, which clears the history.
        SecurePreferences.getInstance().edit().putString(KEY, new Gson().toJson(list)).commit();
    }

    public static List<SearchModel> getSearchResult() {
        // A missing key falls back to "[]", so a fresh install yields an empty list rather than
        // null.
        return new Gson().fromJson(SecurePreferences.getInstance().getString(KEY, "[]"), new TypeToken<List<SearchModel>>() {
        }.getType());
    }
}
