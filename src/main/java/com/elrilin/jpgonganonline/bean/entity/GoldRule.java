/*
 * Plain data holder for one rule record: scalar fields with paired getters and setters, with no
 * validation and no serialisation. The only constructor fills the code, name and delete flag, so
 * the remaining fields keep Java defaults until a setter runs.
 */
package com.elrilin.jpgonganonline.bean.entity;

//金豆规则实体
public class GoldRule {

    private String agbCode;
    private String agbId;               //主键id
    private int agbLimit;
    private int agbMonthLimit;
    private String agbName;
    private int agbNumber;
    private int agbWeekLimit;
    /**
     * Stored as a long, like updateTime. The class does not fix a unit or epoch, so callers must
     * agree on one.
     */
    private long createTime;

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    private String deleteFlag;
    private long updateTime;
    /**
     * There is no no-argument constructor, so agbId starts as null and the limit and number fields
     * start at 0. A zero limit cannot be told apart from one that was never set.
     */
    public GoldRule(String agbCode, String agbName, String deleteFlag) {
        this.agbCode = agbCode;
        this.agbName = agbName;
        this.deleteFlag = deleteFlag;
    }

    public String getAgbCode() {
        return agbCode;
    }

    public void setAgbCode(String agbCode) {
        this.agbCode = agbCode;
    }

    public String getAgbId() {
        return agbId;
    }

    public void setAgbId(String agbId) {
        this.agbId = agbId;
    }

    public int getAgbLimit() {
        return agbLimit;
    }

    public void setAgbLimit(int agbLimit) {
        this.agbLimit = agbLimit;
    }

    public int getAgbMonthLimit() {
        return agbMonthLimit;
    }

    public void setAgbMonthLimit(int agbMonthLimit) {
        this.agbMonthLimit = agbMonthLimit;
    }

    public String getAgbName() {
        return agbName;
    }

    public void setAgbName(String agbName) {
        this.agbName = agbName;
    }

    public int getAgbNumber() {
        return agbNumber;
    }

    public void setAgbNumber(int agbNumber) {
        this.agbNumber = agbNumber;
    }

    public int getAgbWeekLimit() {
        return agbWeekLimit;
    }

    public void setAgbWeekLimit(int agbWeekLimit) {
        this.agbWeekLimit = agbWeekLimit;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
