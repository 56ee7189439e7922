/*
 * Generic envelope that pairs a Header with a body of any type T and an Append, all set once
 * through the constructor.
 */
package com.dradafen.smart.manager.cmd.bean;

public class JsonCmd<T> {
    Header header;
    T body;
    Append append;

    public JsonCmd(Header header, T body, Append append) {
        this.header = header;
        this.body = body;
        this.append = append;
    }
}
