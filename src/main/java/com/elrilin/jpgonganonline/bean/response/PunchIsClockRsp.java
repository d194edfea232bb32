/*
 * Holds a single public flag, isClock, which reads false unless set.
 */
package com.elrilin.jpgonganonline.bean.response;

public class PunchIsClockRsp {
    public boolean isClock;
}
