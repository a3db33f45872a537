/*
 * Draws one carousel page. initView finds the banner image once per holder and stretches it to
 * fill the view. updateUI loads the model's image and makes a tap open its web address in an
 * outside app. The context given to the constructor must be a BaseActivity, since the click
 * handler casts it.
 */
package com.lanrotix.humor.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.lanrotix.humor.base.BaseActivity;
import com.lanrotix.humor.model.BannerModel;
import com.lanbevik.humor.email.R;
import com.lanbevik.library.utils.ImageLoadUtil;

import java.util.regex.Pattern;

public class BannerHolderView extends Holder<BannerModel> {
    private ImageView imageView;
    private Context context;
    public BannerHolderView(View itemView,Context mcontext) {
        super(itemView);
        context = mcontext;
    }

    @Override
    protected void initView(View itemView) {
        imageView = (ImageView) itemView.findViewById(R.id.banner_img);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void updateUI(final BannerModel data) {
        ImageLoadUtil.loadImageView(data.getCa_img_url(),imageView, R.drawable.default_image_bg);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    if(!TextUtils.isEmpty(data.getCa_web_url())) {
                        if (Pattern.matches("[a-zA-Z]+://[^\\s]*", data.getCa_web_url())) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getCa_web_url()));
                            try {
                                ((BaseActivity) context).startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                // Reached when no installed app handles the address; the tap is
                                // then dropped.
                                e.printStackTrace();
                            }
                        }
                    }
            }
        });

    }
}
