/*
 * Pairs a scored flag with a list of monthly score sums; getList and setList read and write the
 * scoreMonthlys field directly, without copying.
 */
package com.elrilin.jpgonganonline.bean.entity;

import java.util.List;

public class ScoreGradeVo {

    private boolean isScored;
    private List<ScoreSumVo> scoreMonthlys;

    public List<ScoreSumVo> getList() {
        return scoreMonthlys;
    }

    public void setList(List<ScoreSumVo> list) {
        scoreMonthlys = list;
    }

    public boolean isScored() {
        return isScored;
    }

    public void setScored(boolean scored) {
        isScored = scored;
    }
}
