/*
 * Plain holder for one album's name, its pictures and a count starting at zero.
 */
package com.common.ntesfeedback.sendpicture;

import java.util.List;

/**
 * 保存图片的相册信息
 * 
 */
public class AlbumInfo {
    public int count = 0;
    public String albumName;
    public List<PictureInfo> pictures;
}
