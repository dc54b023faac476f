/*
 * Binds a list of PhotoBean items as two row kinds: header rows that show a time text, and content
 * rows that show a local image, a video marker and an edit-mode checkbox. The edit flag and the
 * select-all flag are adapter state, and changing either rebinds every row through
 * notifyDataSetChanged. Selection is stored on each PhotoBean, so delPhotos acts on whatever items
 * carry the selected flag at call time. It deletes their files by path but leaves the adapter's
 * list and display unchanged.
 */
package com.lanmenex.smartlife.camera.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanmenex.smartlife.R;
import com.lanmenex.smartlife.camera.bean.PhotoBean;
import com.lanmenex.smartlife.util.FileUtils;
import com.lanmenex.smartlife.util.ImageLoader;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class PhotoAdapter extends BaseDelegateMultiAdapter<PhotoBean, BaseViewHolder> {

    private boolean mIsEdit;
    private boolean isAllSelect;

    public PhotoAdapter() {
        setMultiTypeDelegate(new BaseMultiTypeDelegate<PhotoBean>() {
            @Override
            public int getItemType(@NotNull List<? extends PhotoBean> data, int position) {
                // Type 1 maps to the header layout; any other value, including 0, falls through to
                // the content layout.
                if (data.get(position).getType() == 1) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        // 1: header, 0: content
        getMultiTypeDelegate().addItemType(1, R.layout.item_header_cloud_photo)
                .addItemType(0, R.layout.item_cloud_photo);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, PhotoBean item) {
        switch (holder.getItemViewType()) {
            case 1:
                holder.setText(R.id.tv_header_cloud_photo, item.getModifyTime());
                break;
            case 0:
                ImageLoader.loadLocal((ImageView) holder.getView(R.id.iv_image), item.getPhotoPath());
                // The marker shows only when the path ends with ".mp4" exactly, so "clip.MP4"
                // keeps it hidden; setGone(true) hides the view.
                holder.setGone(R.id.id_video_image, !item.getPhotoPath().endsWith(".mp4"));
                // Outside edit mode the checkbox is hidden and its checked state is not refreshed,
                // so a recycled holder may keep a stale check until edit mode redraws it.
                holder.setGone(R.id.cb_check, !mIsEdit);
                if (mIsEdit) {
                    ((CheckBox) holder.getView(R.id.cb_check)).setChecked(item.isSelected());
                }
                // The listener is set again on every bind so a recycled holder toggles its current
                // item; each toggle rebinds all rows.
                holder.getView(R.id.cb_check).setOnClickListener(v->{
                    item.setSelected(!item.isSelected());
                    notifyDataSetChanged();
                });
                break;
            default:
                break;
        }
    }

    public void delPhotos() {
        for (PhotoBean photoBean : getData()) {
            if (photoBean.isSelected()) {
                FileUtils.deleteFile(photoBean.getPhotoPath());
            }
        }
    }

    public boolean isEdit() {
        return mIsEdit;
    }

    public void setEdit(boolean edit) {
        mIsEdit = edit;
        notifyDataSetChanged();
    }

    public boolean isAllSelect() {
        return isAllSelect;
    }

    public void setAllSelect(boolean allSelect) {
        isAllSelect = allSelect;
        // Header items get the flag too, because the loop does not check the item type.
        for (PhotoBean photoBean : getData()) {
            photoBean.setSelected(isAllSelect);
        }
        notifyDataSetChanged();
    }
}
