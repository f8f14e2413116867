/*
 * Lists plain strings, each next to an image picked at random from five drawables. The pick
 * happens on every bind, so a row scrolled away and back can show a different picture.
 */
package com.velviro.paycost.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velviro.R;
import com.velviro.common.util.RandomUtils;

import java.util.List;

/**
 * 类说明：名称列表，每项配一张随机图片  adapter
 */

public class PayBDCompoundsListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private int[] drawableIds = {
            R.drawable.ct_compounds1,
            R.drawable.ct_compounds2,
            R.drawable.ct_compounds3,
            R.drawable.ct_compounds4,
            R.drawable.ct_compounds5
    };

    public PayBDCompoundsListAdapter(@Nullable List<String> data) {
        super(R.layout.ct_item_bdcompound, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.idTv_itemName, item);
        helper.setImageResource(R.id.id_item_img, randomDrawableId());
    }

    /**
     * 随机获得一个图片id
     */
    private int randomDrawableId() {
        // Asks RandomUtils.getRandom for a value between 0 and 4; any result outside 0..4 falls
        // back to the first drawable, so the array index stays in range.
        int index = RandomUtils.getRandom(0, 4);
        if (index >= 0 && index < 5) {
            return drawableIds[index];
        } else {
            return drawableIds[0];
        }
    }
}
