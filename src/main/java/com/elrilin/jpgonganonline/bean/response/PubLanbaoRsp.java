package com.elrilin.jpgonganonline.bean.response;

/**
 * The lanbao that was pushed to a conversation.
 */
public class PubLanbaoRsp {

    private String name;

    public String getName() {
        return name;
    }
}
