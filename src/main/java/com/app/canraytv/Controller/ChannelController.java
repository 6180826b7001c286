/*
 * Shows channels as cards with a title and a Glide-loaded image, and turns a tap into playback. A
 * tap writes the channel's title and URL into shared Config fields and clears Config.multiUrl. It
 * then either starts the in-app PlayerActivity or hands the same values to a separate player app
 * named by Config.externalPlayerId. When that app cannot be started, the user is sent to its store
 * page with a toast asking them to install it first.
 */
package com.app.canraytv.Controller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.canraytv.Model.ChannelModel;
import com.app.canraytv.R;
import com.app.canraytv.Util.Config;
import com.app.canraytv.View.PlayerActivity;
import com.bumptech.glide.Glide;

import java.util.List;

public class ChannelController extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ChannelModel> mData;

    public ChannelController(Context mContext, List<ChannelModel> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_channel, parent, false);
        final RecyclerView.ViewHolder finalViewHolder = new MyViewHolder(view);


        finalViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A channel has a single stream, so the flag is reset here in case a match tap in
                // MatchController left it true.
                Config.multiUrl = false;
                Config.channelTitle = mData.get(finalViewHolder.getBindingAdapterPosition()).getTitle();
                Config.channelUrl = mData.get(finalViewHolder.getBindingAdapterPosition()).getUrl();

                if (Config.useExternalPlayer) {
                    openPlayer();
                } else {
                    // Started without extras, so the title and URL chosen here exist only in the
                    // Config fields.
                    mContext.startActivity(new Intent(mContext, PlayerActivity.class));
                }
            }
        });

        return finalViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ChannelModel currentItem = mData.get(holder.getBindingAdapterPosition());

        ((MyViewHolder) holder).channelTitle.setText(currentItem.getTitle());
        // centerCrop fills the whole image view and trims the edges of any image whose shape
        // differs from it.
        Glide.with(mContext).load(currentItem.getImage()).centerCrop().into(((MyViewHolder) holder).channelImage);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        CardView channelItem;
        ImageView channelImage;
        TextView channelTitle;

        private MyViewHolder(View itemView) {
            super(itemView);

            channelItem = itemView.findViewById(R.id.channelModel);
            channelImage = itemView.findViewById(R.id.channelImage);
            channelTitle = itemView.findViewById(R.id.channelTitle);
        }
    }

    // Hands the stream over to the separate player app; sends the user to its store page if it is missing
    private void openPlayer() {
        try {
            Intent intent = new Intent();
            // The full class name is the package id with Config.playerActivity appended. If either
            // the package or that class is absent, startActivity throws and the catch below
            // redirects.
            intent.setClassName(Config.externalPlayerId, Config.externalPlayerId + Config.playerActivity);
            intent.putExtra("from_ytv", true);
            intent.putExtra("multi",Config.multiUrl);
            intent.putExtra("title", Config.channelTitle);
            intent.putExtra("url", Config.channelUrl);
            mContext.startActivity(intent);
        } catch (Exception e) {
            // Any exception here, not only a missing app, ends in the store redirect.
            redirectToDownloadIt();
        }
    }

    /**
     * Tries the market: scheme first, which needs a store app. Without one,
     * ActivityNotFoundException falls back to the web store page. The toast appears after either
     * attempt.
     */
    private void redirectToDownloadIt() {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Config.externalPlayerId)));
        } catch (ActivityNotFoundException anfe) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + Config.externalPlayerId)));
        }
        Toast.makeText(mContext, mContext.getString(R.string.download_player_first), Toast.LENGTH_SHORT).show();
    }

}
