package com.elrilin.jpgonganonline.bean.entity;

/**
 * A lanbao: a named folder of saved texts, news and clues owned by one account.
 */
public class Lanbao {

    private String packageId;
    private String accountId;
    private String name;

    public Lanbao() {
    }

    public Lanbao(String accountId, String name) {
        this.accountId = accountId;
        this.name = name;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
