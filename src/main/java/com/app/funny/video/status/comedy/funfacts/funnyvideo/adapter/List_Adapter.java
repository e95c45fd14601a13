/*
 * RecyclerView adapter that shows Element rows with a name, a type and an image loaded by Glide. A
 * tap copies the whole list into the shared Global_Class.Array_List and then reports the row
 * position through InterFace.OnClickData, so the receiver can look up the item by position in that
 * shared list.
 */
package com.app.funny.video.status.comedy.funfacts.funnyvideo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.funny.video.status.comedy.funfacts.funnyvideo.R;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.Element;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.Global_Class;
import com.app.funny.video.status.comedy.funfacts.funnyvideo.custom.InterFace;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class List_Adapter extends
        RecyclerView.Adapter<List_Adapter.List_Holder> {

    Activity activity;
    /**
     * The empty list is replaced by the constructor argument; the adapter keeps the caller's list
     * reference, so later changes to that list show up once the adapter is notified.
     */
    List<Element> Array_List = new ArrayList<>();
    InterFace.OnClickData onClickData;

    public List_Adapter(Activity activity, List<Element> Array_List, InterFace.OnClickData onClickData) {
        this.activity = activity;
        this.Array_List = Array_List;
        this.onClickData = onClickData;
    }

    public class List_Holder extends RecyclerView.ViewHolder {
        public TextView txtName, txtType;
        public ImageView imgSong;

        public List_Holder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txtName);
            txtType = view.findViewById(R.id.txtType);
            imgSong = view.findViewById(R.id.imgSong);
        }
    }

    @Override
    public List_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);

        View v = inflater.inflate(R.layout.row_list_adpter, null);
        return new List_Adapter.List_Holder(v);
    }

    @Override
    public void onBindViewHolder(final List_Holder holder, final int position) {

        Element data = Array_List.get(position);

        // A fixed substring of the name is replaced only in the displayed text; the Element itself
        // is unchanged.
        holder.txtName.setText(data.getName().replace("Army","26 January"));

        holder.txtType.setText(data.getType());

        // The loading drawable serves as both placeholder and error image, and
        // DiskCacheStrategy.ALL keeps both the source and the resized image in the disk cache.
        Glide.with(activity).load(data.getImage()).crossFade().placeholder(R.drawable.icon_loading).error(R.drawable.icon_loading).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.imgSong);

        // position is captured when the row is bound, so the listener reports the position the row
        // had at its last bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing and refilling changes the shared list's contents rather than its
                // reference, so any other holder of Global_Class.Array_List sees the new items.
                Global_Class.Array_List.clear();

                Global_Class.Array_List.addAll(Array_List);

                onClickData.OnClickData(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return Array_List.size();
    }
}
