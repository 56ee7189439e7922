/*
 * Pairs a list of HomeInfo entries with a Limiter; both stay null until their setters run.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class HomeInfoResult {
    private List<HomeInfo> homeInfoList;
    private Limiter limiter;

    public List<HomeInfo> getHomeInfoList() {
        return homeInfoList;
    }

    public void setHomeInfoList(List<HomeInfo> homeInfoList) {
        this.homeInfoList = homeInfoList;
    }

    public Limiter getLimiter() {
        return limiter;
    }

    public void setLimiter(Limiter limiter) {
        this.limiter = limiter;
    }
}
