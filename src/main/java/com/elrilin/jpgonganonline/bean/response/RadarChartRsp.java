package com.elrilin.jpgonganonline.bean.response;

import java.util.List;

/**
 * The user's values on the axes of the radar chart.
 */
public class RadarChartRsp {

    private List<Double> data;

    public List<Double> getData() {
        return data;
    }
}
