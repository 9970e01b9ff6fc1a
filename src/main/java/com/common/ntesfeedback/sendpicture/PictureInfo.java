package com.common.ntesfeedback.sendpicture;

import java.io.Serializable;

/**
 * 保存图片属性的结构类
 * 
 */
public class PictureInfo implements Serializable{
    public String imagePath;
    /**
     * imageId starts null and selected starts false until a caller sets them.
     */
    public String imageId = null;
    public String thumbnailPath; // 略缩图路径
    public boolean selected=false;
}
