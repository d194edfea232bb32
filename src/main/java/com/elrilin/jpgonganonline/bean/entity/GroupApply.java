package com.elrilin.jpgonganonline.bean.entity;

import java.util.List;

/**
 * A page of requests to join groups the user manages.
 */
public class GroupApply {

    private List<GroupApplyInfo> records;

    public List<GroupApplyInfo> getRecords() {
        return records;
    }
}
