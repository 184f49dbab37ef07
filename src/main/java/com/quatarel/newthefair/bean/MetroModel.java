/*
 * Parses one tile of a 12-column grid from a JSONObject: id, type, title, link, optional share
 * info, an image description and a pixel rectangle. The rectangle comes from the "_"-separated
 * position string, scaled by a cell width taken from the screen width minus the style's left and
 * right padding. The screen width and display density both come from NTFApplication.getInstance(),
 * so that instance must exist before this constructor runs.
 */
package com.quatarel.newthefair.bean;

import android.util.TypedValue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.api.bean.part.MetroShareInfo;
import com.quatarel.newthefair.application.NTFApplication;

public class MetroModel {

    enum  ImageModelType{
        normal,//普通图片
        gif//gif动图
    }
    public  Image image;

    /**
     * A non-static inner class, so each Image belongs to a MetroModel instance; the type decides
     * whether arrayUrls or imgUrl is filled.
     */
    public class  Image{

        public String type;

        public JSONArray arrayUrls;//图片的类型为gif 时 使用 array数据时候使用
        public String imgUrl;//图片的类型不是gif 时 使用 string数据时候使用
    }
    public String id;
    public String type;
    public String title;
    public String link;
    public int[]rect;
    public String position;
    public MetroShareInfo shareInfo;



    public MetroModel(JSONObject dic,JSONObject style) {

        id=dic.getString("id");
        type=dic.getString("type");

        title=dic.getString("title");
        link=dic.getString("link");

        position=dic.getString("position");
        if (dic.getJSONObject("share_info")!=null){
            shareInfo=new MetroShareInfo(dic.getJSONObject("share_info"));
        }

           // Without a position, rect stays null; a position with fewer than four parts, or with
           // parts that are not integers, throws.
           if (position!=null){
               String[]positionInfoStr;
                float leftPadding=0;
               float rightPadding=0;
               if (style!=null){
                   Object paddingDic=style.get("padding");
                   if (paddingDic!=null){
                       // Padding is only used when it is a JSONObject; its left and right may be
                       // strings or numbers, and a missing side counts as 0.
                       if (paddingDic.getClass().toString().equals(JSONObject.class.toString())){
                           JSONObject stylePaddingInfoDic=(JSONObject)paddingDic;
                           String stylePaddingLeft= stylePaddingInfoDic.getString("left");
                           String stylePaddingRight= stylePaddingInfoDic.getString("right");
                           float left=stylePaddingLeft!=null?Float.parseFloat(stylePaddingLeft):0;
                           float right=stylePaddingRight!=null?Float.parseFloat(stylePaddingRight):0;
                            // Padding is given in dp and converted to pixels; for example, 10dp at
                            // a density of 3 becomes 30px.
                            leftPadding= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, left, NTFApplication.getInstance().getResources().getDisplayMetrics());
                            rightPadding= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, right, NTFApplication.getInstance().getResources().getDisplayMetrics());
                       }
                   }
               }
               // Twelve equal columns. On a 1080px screen with no padding, cellWidth is 90, and
               // position "2_1_6_3" gives rect {90, 0, 630, 270} as left, top, right, bottom. The
               // 1-based column and row shift to 0, and width and height count in cells. The
               // vertical unit is also cellWidth, so cells are square.
               float cellWidth=(NTFApplication.getInstance().getScreenWidth()-leftPadding-rightPadding)/12.0f;
                positionInfoStr=position.split("_");
               rect=new int[4];
               rect[0]=(int)((Integer.parseInt(positionInfoStr[0])-1)*cellWidth);
               rect[1]=(int)((Integer.parseInt(positionInfoStr[1])-1)*cellWidth);
               rect[2]=(int)(Integer.parseInt(positionInfoStr[2])*cellWidth)+rect[0];
               rect[3]=(int)(Integer.parseInt(positionInfoStr[3])*cellWidth)+rect[1];
           }
        JSONObject objectImage=dic.getJSONObject("image");
        if (objectImage!=null){
            Image image=new Image();
            image.type=objectImage.getString("type");
            // Only gif reads url as an array; png, jpg, jpeg and every other or missing type read
            // it as a string.
            if ("png".equals(image.type)||"jpg".equals(image.type)||"jpeg".equals(image.type)){
                image.imgUrl=objectImage.getString("url");
            }else if ("gif".equals(image.type)){
                image.arrayUrls=objectImage.getJSONArray("url");
            }else {
                image.imgUrl=objectImage.getString("url");
            }

            this.image=image;
        }

    }




}
