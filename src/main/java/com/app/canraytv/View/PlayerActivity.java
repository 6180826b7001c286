/*
 * Plays a stream in full screen with ExoPlayer, either from one fixed channel URL or from up to
 * four servers read from the shared Config.matchLinks JSON array. onCreate wires the views and
 * buttons; in multi-server mode multiLinks fills each server's URL and name and attaches click
 * handlers that write the chosen URL into Config.channelUrl and reload. initializePlayer reuses or
 * builds the player and loads whatever Config.channelUrl holds at that moment, and its error
 * listener steps serverIndex to the next server. The lifecycle callbacks build the player on start
 * or resume and release it on stop or pause, split at API level 23.
 */
package com.app.canraytv.View;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.app.canraytv.R;
import com.app.canraytv.Util.Config;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;

public class PlayerActivity extends AppCompatActivity implements Player.Listener {
    private SimpleExoPlayer player;
    private PlayerView playerView;
    private ProgressBar progressBar;
    private View mDecorView;
    /**
     * Entries 0 to 3 of Config.matchLinks supply these as server_url and server_name; a server
     * beyond the array length, or one whose parsing throws, leaves its pair null.
     */
    private String url1,url2,url3,url4,title1,title2,title3,title4;
    /**
     * Zero-based index of the server now playing, so index n pairs with url(n+1); click handlers
     * set it and onPlayerError advances it.
     */
    private int serverIndex=0;
    private TextView txtServ1,txtServ2,txtServ3,txtServ4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while the activity lives; onDestroy clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Cutout modes exist only from API 28; short-edges mode lets the video draw into the notch
        // area.
        if (Build.VERSION.SDK_INT >=28){
            getWindow().getAttributes().layoutInDisplayCutoutMode=
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.activity_player);
        mDecorView = getWindow().getDecorView();
        // A visibility of 0 means no hide flags remain, i.e. the system bars came back, so they
        // are hidden again at once.
        mDecorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            if (visibility==0){
                hideSystemUi();
            }
        });
        progressBar = findViewById(R.id.progressBar);
        playerView = findViewById(R.id.exoPlayerView);
        // highlightServer clears the animation on all four views, so they are looked up here even
        // when multiLinks never runs.
        txtServ1= findViewById(R.id.serv1txt);
        txtServ2= findViewById(R.id.serv2txt);
        txtServ3= findViewById(R.id.serv3txt);
        txtServ4= findViewById(R.id.serv4txt);

        findViewById(R.id.ratioBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeAspectRatio();
            }
        });

        findViewById(R.id.exo_replay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeks 10000 ms behind the current position; the forward button below adds the
                // same amount.
                player.seekTo(player.getCurrentPosition() - 10000);
            }
        });
        findViewById(R.id.exo_forward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.seekTo(player.getCurrentPosition() + 10000);
            }
        });
        // Config.multiUrl chooses the mode; the single mode hides the server row and shows only
        // Config.channelTitle.
        if (Config.multiUrl){
            multiLinks();
        }else {
            findViewById(R.id.multiLinks).setVisibility(View.GONE);
            findViewById(R.id.channelTitle).setVisibility(View.VISIBLE);
            TextView textView=findViewById(R.id.chnTxt);
            textView.setText(Config.channelTitle);
        }


    }

    /**
     * The switch enters at the link count and works downward, so for a length of 2 it fills server
     * 2 and then server 1, leaving servers 3 and 4 as the layout has them. A length of 0 or above
     * 4 matches no case, so no server row is shown here, although all four click handlers are
     * still attached below.
     */
    private void multiLinks() {
        findViewById(R.id.multiLinks).setVisibility(View.VISIBLE);
        findViewById(R.id.channelTitle).setVisibility(View.GONE);

        // Falls through so that every server up to the link count is shown
        switch (Config.matchLinks.length()){
            case 4:
                findViewById(R.id.serv4).setVisibility(View.VISIBLE);
                txtServ4= findViewById(R.id.serv4txt);

                // A missing index or key makes the JSON calls throw; the catch only logs it, so
                // url4 stays null and the label keeps its layout text, while the highlight still
                // runs.
                try {
                    url4=Config.matchLinks.getJSONObject(3).getString("server_url");
                    title4=Config.matchLinks.getJSONObject(3).getString("server_name");
                    txtServ4.setText(title4);

                } catch (Exception e){
                    Log.e("jsonError",e.toString());
                }
                highlightServer(4);
            case 3:
                findViewById(R.id.serv3).setVisibility(View.VISIBLE);
                txtServ3= findViewById(R.id.serv3txt);

                try {
                    url3=Config.matchLinks.getJSONObject(2).getString("server_url");
                    title3=Config.matchLinks.getJSONObject(2).getString("server_name");
                    txtServ3.setText(title3);

                } catch (Exception e){
                    Log.e("jsonError",e.toString());
                }
                highlightServer(3);
            case 2:
                findViewById(R.id.serv2).setVisibility(View.VISIBLE);
                txtServ2= findViewById(R.id.serv2txt);

                try {
                    url2=Config.matchLinks.getJSONObject(1).getString("server_url");
                    title2=Config.matchLinks.getJSONObject(1).getString("server_name");
                    txtServ2.setText(title2);
                } catch (Exception e){
                    Log.e("jsonError",e.toString());
                }
                highlightServer(2);
            case 1:
                findViewById(R.id.serv1).setVisibility(View.VISIBLE);
                txtServ1= findViewById(R.id.serv1txt);
                try {
                    url1=Config.matchLinks.getJSONObject(0).getString("server_url");
                    title1=Config.matchLinks.getJSONObject(0).getString("server_name");
                    txtServ1.setText(title1);
                } catch (Exception e) {
                    Log.e("jsonError",e.toString());
                }
                // Each highlightServer call stops every highlight before starting one, so after the
                // fall-through only server 1 stays animated.
                highlightServer(1);
        }


        // Each handler stores its zero-based index first, so a later playback error continues from
        // the chosen server rather than from the start, and writes the URL into Config.channelUrl,
        // which buildMediaItem reads.
        findViewById(R.id.serv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serverIndex=0;
                Config.channelUrl=url1;
                initializePlayer();
                highlightServer(1);
            }
        });

        findViewById(R.id.serv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serverIndex=1;
                Config.channelUrl=url2;
                initializePlayer();
                highlightServer(2);
            }
        });

        findViewById(R.id.serv3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serverIndex=2;
                Config.channelUrl=url3;
                initializePlayer();
                highlightServer(3);
            }
        });

        findViewById(R.id.serv4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serverIndex=3;
                Config.channelUrl=url4;
                initializePlayer();
                highlightServer(4);
            }
        });



    }
    /**
     * Takes a one-based server number; a fresh btn_animation is loaded on every call and started
     * on that one label, while any other number, such as 0, leaves no label animated.
     */
    private void highlightServer(int server){
        txtServ1.clearAnimation();
        txtServ2.clearAnimation();
        txtServ3.clearAnimation();
        txtServ4.clearAnimation();
        Animation myAnim;
        myAnim = AnimationUtils.loadAnimation(this, R.anim.btn_animation);

        switch (server) {
            case 1:
                txtServ1.startAnimation(myAnim);
                break;
            case 2:
                txtServ2.startAnimation(myAnim);
                break;
            case 3:
                txtServ3.startAnimation(myAnim);
                break;
            case 4:
                txtServ4.startAnimation(myAnim);
                break;
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining focus, for example after a dialog or toast steals it, can leave the bars
        // showing, so immersive mode is applied again.
        if (hasFocus) {
            hideSystemUi();
        }
    }
    /**
     * Sticky immersive mode lets a swipe reveal the bars briefly before they hide again, and the
     * layout flags keep the content sized as if the bars were absent, so the video does not jump
     * when they appear.
     */
    private void hideSystemUi(){ mDecorView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);}
    /**
     * Cycles FIT, FILL, ZOOM, FIXED_HEIGHT, FIXED_WIDTH and back to FIT on each tap; a mode
     * outside this list is left unchanged.
     */
    private void changeAspectRatio() {
        switch (playerView.getResizeMode()) {
            case AspectRatioFrameLayout.RESIZE_MODE_FIT:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                break;
            case AspectRatioFrameLayout.RESIZE_MODE_FILL:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                break;
            case AspectRatioFrameLayout.RESIZE_MODE_ZOOM:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
                break;
            case AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                break;
            case AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH:
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                break;
        }
    }
    /**
     * Nulling the field after release is what makes the next initializePlayer build and attach a
     * new player instead of reusing a released one.
     */
    protected void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void initializePlayer() {
        // The player is built only once per start or resume, and gets its one listener then: a
        // server switch reuses both, so each error is handled once. releasePlayer nulls it, so the
        // next call builds a new one and attaches it to the view again.
        boolean newPlayer = player == null;
        if (newPlayer){
            player=new SimpleExoPlayer.Builder(this).build();
            playerView.setPlayer(player);
        }
        player.prepare();
        // With play-when-ready set, playback starts as soon as enough of the stream is buffered,
        // with no further call.
        player.setPlayWhenReady(true);
        player.setMediaItem(buildMediaItem());
        if (newPlayer) player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                switch (playbackState) {
                    case Player.STATE_READY:
                        progressBar.setVisibility(View.INVISIBLE);
                        break;
                    case Player.STATE_BUFFERING:
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                    case Player.STATE_IDLE:
                    case Player.STATE_ENDED:
                        progressBar.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                Log.e("onPlayerError",error.toString());
                // Retrying needs multi-server mode and more than one link. With 3 links and server
                // 1 failing, serverIndex goes 0 to 1 and url2 loads; if that fails it goes to 2
                // and url3 loads; if that fails too, 2 + 1 < 3 is false and the error toast shows.
                // Each retry calls initializePlayer on the existing player, so no second listener
                // is added.
                if (Config.multiUrl && Config.matchLinks.length()>1){
                    // Fall back to the next server while one is left
                    if (serverIndex + 1<Config.matchLinks.length()){
                        serverIndex++;
                        switch (serverIndex){
                            case 1:
                                Config.channelUrl=url2;
                                initializePlayer();
                                highlightServer(2);
                                break;
                            case 2:
                                Config.channelUrl=url3;
                                initializePlayer();
                                highlightServer(3);
                                break;
                            case 3:
                                Config.channelUrl=url4;
                                initializePlayer();
                                highlightServer(4);
                                break;

                        }
                    }else {
                        // Index 0 matches no case in highlightServer, so this only removes every
                        // highlight.
                        highlightServer(0);
                        Toast.makeText(PlayerActivity.this, "Error", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    // With a single URL or a single server there is nothing to fall back to, so
                    // playback stops with only a toast.
                    highlightServer(0);
                    Toast.makeText(PlayerActivity.this, "Error", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Reads Config.channelUrl at call time, so callers must set it before calling
     * initializePlayer.
     */
    private MediaItem buildMediaItem(){

        return new MediaItem.Builder().setUri(Config.channelUrl).build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Above API 23 an activity can stay visible while paused, as in multi-window, so the
        // player lives from start to stop; at 23 and below it lives from resume to pause.
        if (Util.SDK_INT > 23) {
            initializePlayer();
            if (playerView != null) {
                playerView.onResume();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Above API 23 onStart has normally built the player already, so this is skipped; at 23
        // and below this is where playback starts after every resume.
        if (Util.SDK_INT <= 23 || player == null) {
            initializePlayer();
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: on API 23 and below the player is released on every pause and rebuilt
        // on the next resume.
        if (Util.SDK_INT <= 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors onStart: above API 23 the player is released when the activity is no longer
        // visible.
        if (Util.SDK_INT > 23) {
            if (playerView != null) {
                playerView.onPause();
            }
            releasePlayer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
