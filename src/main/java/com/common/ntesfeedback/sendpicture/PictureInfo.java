package com.common.ntesfeedback.sendpicture;

import java.io.Serializable;

/**
 * 保存图片属性的结构类
 * 
 */
public class PictureInfo implements Serializable{
    public String thumbnail; // 略缩图路径
    /**
     * path starts null and selected starts false until a caller sets them.
     */
    public String path = null;
    public String displayName;
    public boolean selected=false;
}
