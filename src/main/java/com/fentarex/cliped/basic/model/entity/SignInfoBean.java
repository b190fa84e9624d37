package com.fentarex.cliped.basic.model.entity;

import java.util.List;

/**
 * The user's sign-in state and the coins of each day of the week (Gson bean).
 */
public class SignInfoBean {
    private int continuousTimes;
    private boolean todaySignIn;
    private List<DayBean> list;

    public int getContinuousTimes() {
        return continuousTimes;
    }

    public boolean isTodaySignIn() {
        return todaySignIn;
    }

    public List<DayBean> getList() {
        return list;
    }

    public static class DayBean {
        private int score;

        public int getScore() {
            return score;
        }
    }
}
