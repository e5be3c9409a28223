/*
 * Pairs a String key with an untyped Object node; callers must cast getNode's result back to the
 * type they stored.
 */
package com.yk.faceapplication.entity;

public class TermCreNode {
    private String key;
    private Object node;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getNode() {
        return node;
    }

    public void setNode(Object node) {
        this.node = node;
    }
}
