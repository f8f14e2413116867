/*
 * Stand-in for com.chad.library.adapter.base.entity.SectionEntity of BaseRecyclerViewAdapterHelper
 * 2.x (not served by the registries): a small working replacement of the members this app calls
 * (the two constructors and the public fields isHeader, header, t), written from its callers.
 */
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/**
 * One row of a sectioned list: either a section head carrying only a title (header), or an item
 * carrying its value (t).
 */
public abstract class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
