/*
 * Holds one eagerly created instance, reachable only from within this package.
 */
package com.dradafen.smart.manager;

public class EdgeManager {
    private EdgeManager(){}
    private static final EdgeManager ourInstance = new EdgeManager();
    static EdgeManager getInstance() {

        return ourInstance;
    }



}
