/*
 * Media payload shared by image, video and audio elements.
 */
package com.quatarel.newthefair.raml.article.model;

/**
 * 图片、视频或音频资源：source 为地址，poster 为视频封面
 */
public class HMedia {
    public String source;
    public String title;
    public String poster;
}
