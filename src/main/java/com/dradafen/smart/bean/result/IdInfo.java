package com.dradafen.smart.bean.result;

/**
 * The id the server gave a new item; 0 when the answer has none.
 */
public class IdInfo {
    private int id;

    public int getId() {
        return id;
    }
}
