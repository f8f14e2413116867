/*
 * Row type for the sectioned index list, built either as a header carrying a title string or as an
 * item wrapping one IndexViewBean.
 */
package com.velviro.partybuild.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

import java.io.Serializable;

public class IndexSectionBean extends SectionEntity<IndexViewBean> implements Serializable {
    public IndexSectionBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public IndexSectionBean(IndexViewBean bindViewBean) {
        super(bindViewBean);
    }
}
