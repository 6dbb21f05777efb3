/*
 * Keeps its own copy of the banners and hands them to SlidePager through an ImageAdapter. When
 * looping, that adapter reports LOOPS times as many pages, and each page maps back to a banner by
 * position modulo size. Dots and the timer come from SlidePager.show, with one dot per banner.
 */
package com.garlavio.p2p.views.slidepager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garlavio.p2p.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture banner: one page per BannerBean, turning by itself when auto is on and looping when
 * looper is on; a tap on a picture reports its index in the list.
 */
public class BannerPager extends SlidePager {
    /**
     * Pages per banner when looping: 3 banners give 600 pages, and SlidePager starts at page 300
     * (600 / 2 minus 300 % 3), which shows banner 0.
     */
    private static final int LOOPS = 200;
    private List<BannerBean> list = new ArrayList<>();
    private boolean looper;
    private ImageClickLintener imageClickListener;

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEasyData(List<BannerBean> data) {
        // a copy: the caller clears and refills its own list on the next load
        list = new ArrayList<>(data);
        show(new ImageAdapter(), list.size());
    }

    public void setLooper(boolean looper) {
        this.looper = looper;
        // The page count depends on looper, so the adapter is told of the change and the pager
        // jumps back to the first banner's start page.
        if (pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
            toStart();
        }
    }

    public void setImageClickListener(ImageClickLintener listener) {
        this.imageClickListener = listener;
    }

    public interface ImageClickLintener {
        void click(int position);
    }

    private class ImageAdapter extends RecyclingPagerAdapter {

        @Override
        public int getCount() {
            // A single banner never loops, since there is no other page to turn to.
            return looper && list.size() > 1 ? list.size() * LOOPS : list.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            // convertView is a page that this adapter's own recycling took off the pager earlier,
            // so it is one of the ImageViews built below.
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // With 3 banners, page 301 shows banner 1, and the click reports that banner index,
            // not the page.
            final int index = position % list.size();
            GlideUtil.display(container.getContext(), list.get(index).image).into(image);
            // The listener is set again on each reuse, so a recycled page reports its new banner.
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageClickListener != null) {
                        imageClickListener.click(index);
                    }
                }
            });
            return image;
        }
    }
}
