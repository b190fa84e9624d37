/*
 * List-section entry for SchoolVideoBean: one constructor makes a header row that carries a title,
 * and the other makes a content row that wraps a bean.
 */
package com.fentarex.cliped.basic.model.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class SchoolSection extends SectionEntity<SchoolVideoBean> {

    public SchoolSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SchoolSection(SchoolVideoBean schoolVideoBean) {
        super(schoolVideoBean);
    }
}
