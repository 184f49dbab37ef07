/*
 * Renders a banner card cell. It feeds the banner material's image URLs to a BannerView, sends
 * image taps back to the cell model's action handler, and sets the banner height from the screen
 * width and the material's image scale. Only a model whose class is exactly CardCellModelBanner is
 * rendered; any other model leaves the view untouched.
 */
package com.quatarel.newthefair.bean.Card.CardCellHolders;

import android.view.View;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialImage;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelBanner;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelBanner;
import com.quatarel.newthefair.bean.ImageModel;
import com.quatarel.newthefair.view.BannerView;

import java.util.ArrayList;
import java.util.List;

//cell model is CardCellModelBanner
//material model is CardMaterialModelBanner
public class CardCellHolderBanner extends CardCellHolder
{

    List<ImageModel> imageModels = new ArrayList<ImageModel>();

    public BannerView bannerView;


    //constructor
    public CardCellHolderBanner(View convertView){

        super(convertView);

        this.bannerView = (BannerView)convertView.findViewById(R.id.bannerView);

    }

    @Override
    public void renderWithCellModel(CardCellModel cellModel) {

        super.renderWithCellModel(cellModel);


        //确认下，这个类型是解析的正确的没。
        if (cellModel.getClass().toString().equals(CardCellModelBanner.class.toString())) {

            // The class-name comparison accepts only CardCellModelBanner itself and not a
            // subclass, so this cast and the cast of the material model to the banner material
            // type rely on that match.
            final CardCellModelBanner bannerCellModel = (CardCellModelBanner)cellModel;

            CardMaterialModelBanner bannerMaterialModel = (CardMaterialModelBanner)bannerCellModel.materialModel;

            this.imageModels = bannerMaterialModel.imageList;

            List<HomeCardDetailMaterialImage> cardImageArray = new ArrayList<>();

            for (ImageModel imageModel : bannerMaterialModel.imageList) {

                HomeCardDetailMaterialImage cardImage = new HomeCardDetailMaterialImage();

                cardImage.setUrl(imageModel.imageURLString);

                // Each URL goes into an inner object, which is then set as the image of an outer
                // one. Only the outer objects go into the list passed to the banner.
                HomeCardDetailMaterialImage fuckObj = new HomeCardDetailMaterialImage();

                fuckObj.setImage(cardImage);

                cardImageArray.add(fuckObj);
            }

            this.bannerView.setImageResources(cardImageArray, new BannerView.ImageCycleViewListener() {
                @Override
                public void onImageClick(int position, View imageView) {

                    //就是这里 像上提供原始的cellmoel
                    Object handler = bannerCellModel.actionHandler;


                    // A tap is forwarded only when the handler implements CardCellBannerAction.
                    // The handler receives the original cell model and the tapped position, and
                    // any exception it throws is caught and printed.
                    if (handler!=null) {
                        boolean fuck = handler instanceof CardCellModelBanner.CardCellBannerAction ;
                        if (fuck) {
                            try{
                                CardCellModelBanner.CardCellBannerAction cellHandler = (CardCellModelBanner.CardCellBannerAction) handler;
                                cellHandler.onCardCellBannerClickImage(bannerCellModel, position);
                            }catch (Exception e){
                                System.out.print(e.toString());
                            }
                        }
                    }

                }
            });

            //设置height


            //这里根据image 的scale来设置大小

            int width = NTFApplication.getInstance().getScreenWidth();

            int height = 0;
            // Height is the screen width divided by imageScale, so 1080 px at scale 2.0 gives 540
            // px. A scale of zero or less leaves the height at 0.
            if (bannerMaterialModel.imageScale > 0) {
                height = (int) (width / bannerMaterialModel.imageScale);
            }

            this.bannerView.getLayoutParams().height = height;

        }
    }


}
