/*
 * A summary of one item: its name, total, today and yesterday values as strings, and a list of
 * Yield entries that each pair a day string with a yield string.
 */
package com.ralvefen.glb.networks.responses;

import java.util.List;

/** 一台礦機：總產量、今日、昨日與每日產量 */
public class MyaseatOneMeachantRespond {
    private String name;
    private String yield;
    private String today;
    private String yesterday;
    private List<Yield> yields;

    public String getName() {
        return name;
    }

    public String getYield() {
        return yield;
    }

    public String getToday() {
        return today;
    }

    public String getYesterday() {
        return yesterday;
    }

    public List<Yield> getYields() {
        return yields;
    }

    /**
     * Static nested, so it can be created without an outer instance; both of its fields are
     * read-only strings.
     */
    public static class Yield {
        private String day;
        private String yield;

        public String getDay() {
            return day;
        }

        public String getYield() {
            return yield;
        }
    }
}
