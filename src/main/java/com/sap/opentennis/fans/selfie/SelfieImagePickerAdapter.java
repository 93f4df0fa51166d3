/*
 * Shows a list of selfie photo drawables in a RecyclerView and tracks which one the user tapped.
 * The adapter sizes every row from the height passed in, binds the drawable resource id at each
 * position, and draws a border only on the selected row. A tap stores the new position and rebinds
 * the previously selected row so its border is hidden. getSelectedPhoto then returns the chosen
 * resource id, or -1 if nothing was tapped.
 */
package com.sap.opentennis.fans.selfie;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sap.opentennis.R;

import java.util.ArrayList;

/**
 * Adapter to show list of selfie photos in the recyclerview
 */
public class SelfieImagePickerAdapter extends RecyclerView.Adapter {

    /**
     * Drawable resource ids, one per row; positions in this list are the positions stored in
     * selected.
     */
    private ArrayList<Integer> mList;
    private int recyclerViewHeight;
    /**
     * Adapter position of the tapped photo; -1 means no photo has been chosen yet.
     */
    private int selected = -1;


    /* Constructor */
    public SelfieImagePickerAdapter(ArrayList<Integer> list, int height) {
        this.mList = list;
        this.recyclerViewHeight = height;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.adapter_selfie_image_picker, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
        // Division runs before multiplication, so with a height of 900 and 3 photos each row gets
        // 900/3*2 = 600. Bind is only called for positions below getItemCount, so the list is not
        // empty here.
        if (photoHolder.rlp.height != (recyclerViewHeight/mList.size()*2)) {
            photoHolder.rlp.height = recyclerViewHeight/mList.size()*2;
            photoHolder.itemView.setLayoutParams(photoHolder.rlp);
        }
        photoHolder.mImage.setImageResource(mList.get(position));
        if (selected == position) {
            photoHolder.mBorder.setVisibility(View.VISIBLE);
        } else {
            photoHolder.mBorder.setVisibility(View.GONE);
        }
        // The tapped row shows its border at once, without waiting for a rebind; the old row is
        // then rebound and loses its border.
        photoHolder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int oldSelected = selected;
                // getAdapterPosition is used because the bound position can be out of date by the
                // time of the click.
                selected = holder.getAdapterPosition();
                photoHolder.mBorder.setVisibility(View.VISIBLE);
                notifyItemChanged(oldSelected);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /* set new height*/
    public void setNewHeight(int newHeight) {
        // This does not notify the adapter, so the new height applies only to rows bound after the
        // call.
        recyclerViewHeight = newHeight;
    }

    public int getSelectedPhoto() {
        if (selected > -1) {
           return mList.get(selected);
        }
        return -1;
    }

    /* custom holder class*/
    class PhotoViewHolder extends RecyclerView.ViewHolder {
        View clickView;
        ImageView mImage;
        View mBorder;
        ViewGroup.LayoutParams rlp;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            // The layout params are kept so that onBindViewHolder can change their height and
            // apply them again.
            rlp = itemView.getLayoutParams();
            clickView = itemView.findViewById(R.id.selfie_pick_container);
            mImage = (ImageView) itemView.findViewById(R.id.selfie_pick_imageview);
            mBorder = itemView.findViewById(R.id.selfie_pick_border);
        }
    }
}
