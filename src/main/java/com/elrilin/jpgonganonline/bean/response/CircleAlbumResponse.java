/*
 * Wraps a list of CircleAttr records in one public field.
 */
package com.elrilin.jpgonganonline.bean.response;

import com.elrilin.jpgonganonline.bean.entity.CircleAttr;

import java.util.List;

public class CircleAlbumResponse {

    public List<CircleAttr> records;
}
