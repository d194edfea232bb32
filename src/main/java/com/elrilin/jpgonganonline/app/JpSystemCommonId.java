/*
 * Names the fixed system conversations, each pairing a string id from "1" to "14" (with "9"
 * unused) with a display name, read through getValue and getName.
 */
package com.elrilin.jpgonganonline.app;

/**
 * 系统默认会话的ID和名称
 */
public enum  JpSystemCommonId {

    POLICE("1","沙洋公安"),
    GROUP_ASSISTANT("2","群助手"),
    MESSAGE_ASSISTANT("3","消息小助手"),
    TASK_EXPIRATION_REMINDER("4","任务到期提醒"),
    SYNTHETIC_COMBAT_PLATFORM("5","合成作战平台"),
    NEW_FRIEND("6","新朋友"),
    SHAYANG_HEADLINES("7","沙洋头条"),
    SYSTEM_NOTIFICATION("8","系统通知"),
    WHAT_IS_WORTH_BUYING("10","什么值得买"),
    HAPPY_MOMENT("11","开心一刻"),
    DOMESTIC_NEWS("12","国内要闻"),
    FOREIGN_NEWS("13","国外要闻"),
    GROUP_DEFENSE_SHAY("14","群防沙洋");

    JpSystemCommonId(String value, String name) {
        this.value = value;
        this.name = name;
    }

    String value;
    String name;

    public String getValue() {
        return value;
    }

    /**
     * Each enum constant is a single shared instance, so a setter changes the id or name for every
     * user of that constant in the process.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
