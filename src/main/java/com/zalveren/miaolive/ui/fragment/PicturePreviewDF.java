/*
 * newInstance puts a copy of the picture list and the start index into the arguments, so the
 * dialog can be rebuilt from them. onCreate sets a full-screen theme. onCreateView reads the
 * arguments back and gives the list to a ViewPager adapter, which inflates one page per picture
 * and loads its image with Glide. A page listener keeps the index label in step with the shown
 * page, and each page's tap dismisses the dialog.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.DialogPicturePreviewBinding;
import com.zalveren.miaolive.databinding.ItemPicturePreviewBinding;
import com.zalveren.miaolive.model.RoomPictureInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of a room's pictures, one page each, opened at the tapped one with its
 * number ("2/5") on top; tapping a picture closes it.
 */
public class PicturePreviewDF extends BaseDialogFragment {
    /**
     * Argument keys shared by newInstance and onCreateView.
     */
    private static final String PICTURES = "pictures";
    private static final String POSITION = "position";

    DialogPicturePreviewBinding binding;

    public static PicturePreviewDF newInstance(ArrayList<RoomPictureInfo> pictures, int position) {
        Bundle args = new Bundle();
        // A fresh ArrayList is stored, so the caller's list object itself is not put into the
        // arguments.
        args.putSerializable(PICTURES, new ArrayList<>(pictures));
        args.putInt(POSITION, position);
        PicturePreviewDF fragment = new PicturePreviewDF();
        fragment.setArguments(args);
        return fragment;
    }

    /** Shows the preview unless it is already added. */
    public void show(FragmentManager fragmentManager) {
        showDialog(fragmentManager);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with the black full-screen theme makes the dialog cover the whole screen
        // without a title bar.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_picture_preview, container, false);
        // newInstance stored an ArrayList of RoomPictureInfo under this key, so the unchecked cast
        // matches.
        List<RoomPictureInfo> pictures = (List<RoomPictureInfo>) requireArguments().getSerializable(PICTURES);
        binding.viewPager.setAdapter(new PreviewAdapter(pictures));
        // Added before setCurrentItem, so a page change the jump reports also reaches the label;
        // showIndex below sets it in any case.
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position, pictures.size());
            }
        });
        int position = requireArguments().getInt(POSITION);
        // smoothScroll false jumps straight to the tapped picture. ViewPager clamps an
        // out-of-range position, so reading getCurrentItem back gives the page really shown.
        binding.viewPager.setCurrentItem(position, false);
        showIndex(binding.viewPager.getCurrentItem(), pictures.size());
        return binding.getRoot();
    }

    private void showIndex(int position, int count) {
        // Shown 1-based: position 2 of 5 pictures passes 3 and 5 to the format.
        binding.tvIndex.setText(getString(R.string.picture_preview_index, position + 1, count));
    }

    /** One page per picture. */
    private class PreviewAdapter extends PagerAdapter {
        private final List<RoomPictureInfo> pictures;

        PreviewAdapter(List<RoomPictureInfo> pictures) {
            this.pictures = pictures;
        }

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page's root view as its key, so a page matches only its
            // own view.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ItemPicturePreviewBinding page = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()),
                    R.layout.item_picture_preview, container, false);
            page.setItem(pictures.get(position));
            // Glide is bound to the container, so the load follows the pager's lifecycle.
            Glide.with(container).load(pictures.get(position).getUrl()).into(page.ivPreview);
            // A tap on any page closes the whole preview.
            page.setClick(v -> dismiss());
            container.addView(page.getRoot());
            return page.getRoot();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key is the root view added in instantiateItem, so it can be removed directly.
            container.removeView((View) object);
        }
    }
}
