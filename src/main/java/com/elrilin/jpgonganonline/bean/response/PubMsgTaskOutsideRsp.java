/*
 * Pairs a JPGroup with a TaskMsgBean in two public fields.
 */
package com.elrilin.jpgonganonline.bean.response;

import com.elrilin.jpgonganonline.bean.entity.JPGroup;
import com.elrilin.jpgonganonline.bean.entity.TaskMsgBean;

public class PubMsgTaskOutsideRsp {
    public JPGroup group;
    public TaskMsgBean taskMessage;
}
