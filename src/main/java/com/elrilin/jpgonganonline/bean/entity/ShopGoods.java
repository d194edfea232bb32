package com.elrilin.jpgonganonline.bean.entity;

/**
 * An item of the points shop: logo, name, description, face value (price) and cost in points.
 */
public class ShopGoods {

    private int logoSrc;
    private String name;
    private String describe;
    private int price;
    private int point;

    public ShopGoods(int logoSrc, String name, String describe, int price, int point) {
        this.logoSrc = logoSrc;
        this.name = name;
        this.describe = describe;
        this.price = price;
        this.point = point;
    }

    public int getLogoSrc() {
        return logoSrc;
    }

    public String getName() {
        return name;
    }

    public String getDescribe() {
        return describe;
    }

    public int getPrice() {
        return price;
    }

    public int getPoint() {
        return point;
    }
}
