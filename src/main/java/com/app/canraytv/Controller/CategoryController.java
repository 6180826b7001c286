/*
 * Feeds a RecyclerView of category titles and, on a tap, shows a blocking progress dialog for
 * Config.loadingTime before opening ChannelActivity for the tapped category. The chosen id goes
 * out through the shared Config.cid field, while the title travels as an intent extra. One click
 * counter, shared by all rows, paces interstitial ads. The ad is requested on the tap that reaches
 * Config.interstitialInterval and shown once the delayed launch has started the next screen. The
 * context passed in must be an Activity, because both the ad manager and the destroyed check cast
 * it.
 */
package com.app.canraytv.Controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.canraytv.Model.CategoryModel;
import com.app.canraytv.R;
import com.app.canraytv.Util.AdsManager;
import com.app.canraytv.Util.Config;
import com.app.canraytv.View.ChannelActivity;

import java.util.List;

public class CategoryController extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CategoryModel> mData;

    private AdsManager adsManager;
    /**
     * Counts taps from 1 up to Config.interstitialInterval. It only moves inside the delayed task,
     * so taps made while a dialog is still up all read the same value.
     */
    private int startInterval;

    public CategoryController(Context mContext, List<CategoryModel> mData) {
        this.mContext = mContext;
        this.mData = mData;

        // The cast throws ClassCastException if the adapter is built with a context that is not an
        // Activity.
        adsManager = new AdsManager((Activity) mContext);

        startInterval = 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.model_category, parent, false);
        final RecyclerView.ViewHolder finalViewHolder = new MyViewHolder(view);

        finalViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An interstitial is shown once every Config.interstitialInterval clicks
                if (startInterval == Config.interstitialInterval) {
                    adsManager.loadInterstitial();
                }

                // The dialog ignores outside touches and the back button, so the user waits out
                // the full delay before the next screen opens.
                final ProgressDialog progressDialog = new ProgressDialog(mContext);
                progressDialog.setMessage("Loanding..");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A screen destroyed during the wait (rotated, say) took its dialog with it,
                        // and the new screen has its own list for the next click.
                        if (((Activity) mContext).isDestroyed()) {
                            return;
                        }

                        progressDialog.dismiss();
                        Intent intent = new Intent(mContext, ChannelActivity.class);
                        // The row position is read when the delay ends, not at the tap, so it
                        // reflects the list as it is at launch time.
                        Config.cid = mData.get(finalViewHolder.getBindingAdapterPosition()).getId();
                        intent.putExtra("title", mData.get(finalViewHolder.getBindingAdapterPosition()).getTitle());
                        mContext.startActivity(intent);

                        // With an interval of 3, taps one and two raise the counter to 2 and 3.
                        // Tap three loads the ad, shows it here after the launch, and resets the
                        // counter to 1.
                        if (startInterval == Config.interstitialInterval) {
                            adsManager.showInterstitial();
                            startInterval = 1;
                        } else {
                            startInterval++;
                        }

                    }
                }, Config.loadingTime);


            }
        });

        return finalViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CategoryModel currentItem = mData.get(holder.getBindingAdapterPosition());
        ((MyViewHolder) holder).catTitle.setText(currentItem.getTitle());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the row's title view so that binding does not search the layout each time.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView catTitle;
        RelativeLayout categoryButton;

        private MyViewHolder(View itemView) {
            super(itemView);

            categoryButton = itemView.findViewById(R.id.catButton);
            catTitle = itemView.findViewById(R.id.catText);
        }
    }
}
