package com.elrilin.jpgonganonline.db;

/**
 * One recorded user action (table USER_BEHAVIOR_BEAN, keyed by a random id). The rows are also
 * uploaded as JSON, so the field names are the ones the server reads.
 */
public class UserBehaviorBean {

    private String id;
    private long createTime;
    private String type;
    private Integer moduleId;
    private Integer subModuleId;

    public UserBehaviorBean() {
    }

    public UserBehaviorBean(String id, long createTime, String type, Integer moduleId, Integer subModuleId) {
        this.id = id;
        this.createTime = createTime;
        this.type = type;
        this.moduleId = moduleId;
        this.subModuleId = subModuleId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getModuleId() {
        return moduleId;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public Integer getSubModuleId() {
        return subModuleId;
    }

    public void setSubModuleId(Integer subModuleId) {
        this.subModuleId = subModuleId;
    }
}
