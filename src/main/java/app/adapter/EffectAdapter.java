/*
 * Shows one thumbnail per EffectItem, decoding the item's imageRes resource into a new bitmap each
 * time a row is bound. The list is kept by reference, so the caller's later changes show after the
 * next layout pass. Before a reused row receives its new bitmap, the bitmap it was showing is
 * recycled.
 */
package app.adapter;

import calsazo.photoeditor.girlfriendphotoeditor.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.photo.editor.model.EffectItem;

import java.util.ArrayList;

public class EffectAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<EffectItem> effects;

    @SuppressLint("WrongConstant")
    public EffectAdapter(Context context, ArrayList<EffectItem> effectList) {
        this.context = context;
        effects = effectList;
        inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        return effects.size();
    }

    @Override
    public Object getItem(int position) {
        return effects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Captured before convertView is replaced, because afterwards a new row can no longer be
        // told apart from a reused one.
        boolean reused = convertView != null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.effect_item, null);
        }
        ImageView imgFrm = convertView.findViewById(R.id.img_frm);
        // Only a reused row holds a bitmap that this adapter decoded. A new row shows the layout's
        // drawable, which the resources share, so it is not recycled.
        if (imgFrm != null && reused) {
            ((BitmapDrawable) imgFrm.getDrawable()).getBitmap().recycle();
        }
        // Nothing is cached, so a row scrolled back into view decodes its resource again.
        imgFrm.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), effects.get(position).imageRes));
        return convertView;
    }
}
