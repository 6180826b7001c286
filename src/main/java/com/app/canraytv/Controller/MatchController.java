/*
 * Lists matches with both teams' names and logos, competition, channel, commentary and a time
 * label, and turns a tap into playback of the match's stream links. A tap stores the match's JSON
 * array of links in Config.matchLinks and copies the first link's server_name and server_url into
 * Config.channelTitle and Config.channelUrl. With one link, either player gets a single title and
 * URL. With more, the in-app player starts with Config.multiUrl set, while the external app
 * receives the whole array as text. The time label compares the device clock with the match's
 * start and end each time a row is bound.
 */
package com.app.canraytv.Controller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.canraytv.Model.MatchModel;
import com.app.canraytv.R;
import com.app.canraytv.Util.Config;
import com.app.canraytv.View.PlayerActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class MatchController extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<MatchModel> mData;

    public MatchController(Context mContext, List<MatchModel> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_event2, parent, false);
        final RecyclerView.ViewHolder finalViewHolder = new MyViewHolder(view);


        finalViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Config.matchLinks = mData.get(finalViewHolder.getBindingAdapterPosition()).getLinks();

                // An empty array makes getJSONObject(0) throw, so the title and URL keep whatever
                // an earlier tap left there. The length check below then skips playback.
                try {

                    Config.channelTitle = Config.matchLinks.getJSONObject(0).getString("server_name");
                    Config.channelUrl = Config.matchLinks.getJSONObject(0).getString("server_url");

                } catch (Exception e) {
                    Log.e("jsonError", e.toString());
                }

                // A match with 0 links does nothing on tap, 1 link plays directly, and 3 links go
                // down the multi-link route.
                if (Config.matchLinks.length() > 0) {

                    if (Config.useExternalPlayer) {
                        openPlayer();
                    } else {
                        // One link gives false and two or more give true. The external path never
                        // writes this field and passes the flag in its intent instead.
                        Config.multiUrl = Config.matchLinks.length() != 1;
                        mContext.startActivity(new Intent(mContext, PlayerActivity.class));
                    }
                }
            }
        });

        return finalViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MatchModel currentItem = mData.get(holder.getBindingAdapterPosition());

        ((MyViewHolder) holder).team1Txt.setText(currentItem.getTeam1Title());
        ((MyViewHolder) holder).team2Txt.setText(currentItem.getTeam2Title());
        ((MyViewHolder) holder).compTxt.setText(currentItem.getCompetition());
        ((MyViewHolder) holder).chnTxt.setText(currentItem.getChannel());
        ((MyViewHolder) holder).cmnTxt.setText(currentItem.getCommentary());

        // fitCenter keeps the whole team logo visible inside the view, unlike the centerCrop used
        // for channel images.
        Glide.with(mContext)
                .load(currentItem.getTeam1Image())
                .fitCenter()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(((MyViewHolder) holder).team1Img);

        Glide.with(mContext)
                .load(currentItem.getTeam2Image())
                .fitCenter()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(((MyViewHolder) holder).team2Img);

        // Start and end are compared with System.currentTimeMillis, so both must be epoch
        // milliseconds.
        long current = System.currentTimeMillis();
        long start = currentItem.getStartTime();
        long match_end = currentItem.getEndTime();

        // Being exactly at the start or end counts as live. With a start at 20:00 and an end at
        // 22:00, the label shows 20:00 at 19:59, live from 20:00 through 22:00, and the end text
        // afterwards.
        if (current < start) {
            ((MyViewHolder) holder).timeTxt.setText(getTime(start));
        } else if (current > match_end) {
            ((MyViewHolder) holder).timeTxt.setText(mContext.getString(R.string.match_end));
        } else {
            setLive(((MyViewHolder) holder).timeTxt);
        }
    }

    /**
     * Sets the live text and starts the btn_animation resource on the same label.
     */
    private void setLive(TextView tv_view) {
        tv_view.setText(mContext.getString(R.string.match_live));
        tv_view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.btn_animation));
    }

    /**
     * Formats as a 24-hour clock in the device's default time zone and locale, so one start time
     * shows different hours on devices in different zones.
     */
    private String getTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return format.format(calendar.getTime());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        CardView eventItem;
        TextView team1Txt;
        ImageView team1Img;
        TextView team2Txt;
        ImageView team2Img;
        TextView timeTxt;
        TextView compTxt;
        TextView chnTxt;
        TextView cmnTxt;

        private MyViewHolder(View itemView) {
            super(itemView);

            eventItem = itemView.findViewById(R.id.eventItem);
            team1Txt = itemView.findViewById(R.id.textTeam1);
            team1Img = itemView.findViewById(R.id.imgTeam1);
            team2Txt = itemView.findViewById(R.id.textTeam2);
            team2Img = itemView.findViewById(R.id.imgTeam2);
            timeTxt = itemView.findViewById(R.id.textTime);
            compTxt = itemView.findViewById(R.id.textLeague);
            chnTxt = itemView.findViewById(R.id.textChannel);
            cmnTxt = itemView.findViewById(R.id.textCommentary);
        }
    }

    // Hands the match links over to the separate player app; sends the user to its store page if it is missing
    private void openPlayer() {
        try {
            Intent intent = new Intent();
            intent.setClassName(Config.externalPlayerId, Config.externalPlayerId + Config.playerActivity);
            intent.putExtra("from_ytv", true);
            // More than one link sends the whole array as JSON text under "data". A single link
            // instead sends the first link's title and URL as separate extras.
            if (Config.matchLinks.length() > 1) {
                intent.putExtra("multi", true);
                intent.putExtra("data", String.valueOf(Config.matchLinks));
            } else {
                intent.putExtra("multi", false);
                intent.putExtra("title", Config.channelTitle);
                intent.putExtra("url", Config.channelUrl);
            }
            mContext.startActivity(intent);
        } catch (Exception e) {
            redirectToDownloadIt();
        }
    }

    /**
     * Tries the market: scheme first, which needs a store app, and falls back to the web store
     * page on ActivityNotFoundException. The toast appears after either attempt.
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
