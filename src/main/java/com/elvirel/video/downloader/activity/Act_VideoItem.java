/*
 * Lists the device's videos in a grid with native ad cells mixed in, and plays or deletes a video
 * on request. FetchAlbumData clears and refills the shared list Constants.VIDEO_ALBUM_LIST in the
 * background. Then, on the UI thread, it binds the views, sorts the list and builds
 * AdapterAlbumItem, whose constructor splices ad markers into that same list. Grid positions,
 * click handling and getView therefore all index the mixed list. A row lacking a duration starts a
 * getvideoduration task that probes the file and stores the result on the item. Back presses and
 * item taps go through the ad manager's interstitial callback first.
 */
package com.elvirel.video.downloader.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.google.android.gms.ads.nativead.NativeAd;
import com.elvirel.video.downloader.R;
import com.elvirel.video.downloader.Utils.AppUtils;
import com.elvirel.video.downloader.videodownloader.hd_video.downloader.utilities.Constants;
import com.elvirel.video.downloader.vplayer.ActivityPlayer;
import com.pesonal.adsdk.AppManage;
import com.pesonal.adsdk.nativ_listner;
import com.pesonal.adsdk.view_Ad_sdk;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Act_VideoItem extends AppCompatActivity {
   /**
    * Set to this in the constructor; used as the Context for inflating rows, building the adapter
    * and sorting the list.
    */
   public Activity dActivity;
   public AdapterAlbumItem dAdapterAlbumItem;
   public String dBucketId;
   public boolean dCanAddItem;
   /**
    * Decides what checkDataEmpty does with an empty list: true reloads through FetchAlbumData,
    * false finishes the screen. The constructor starts it at false.
    */
   public boolean dChanges;
   public int dCurrentPosition;
   public boolean dFlagCopy;
   public GridView dGvAlbumItem;
   public String dParentName;
   public DotProgressBar progress;
   private String dAlbumName;
   private int dRandomAdsDisplay;

   private Toolbar dToolbar;

   public Act_VideoItem() {
      this.dActivity = this;
      this.dChanges = false;
      this.dFlagCopy = true;
   }

   /**
    * Needs the layout set by onCreate and is called from FetchAlbumData.onPostExecute; it fetches
    * the grid that the adapter and click listener are later attached to, and it hides the
    * empty-state text.
    */
   private void bindControl() {
      this.dGvAlbumItem = this.findViewById(R.id.gvAlbumItem);
      this.findViewById(R.id.tvNodata).setVisibility(View.GONE);
      this.dGvAlbumItem.setTextFilterEnabled(true);
   }

   /**
    * Reads dAlbumName for the title, so it has to run after onPostExecute has loaded that name
    * from the intent extras, or the title would be empty.
    */
   private void bindToolbar() {
      this.dToolbar = this.findViewById(R.id.toolbar);
      this.setSupportActionBar(this.dToolbar);
      this.getSupportActionBar().setHomeButtonEnabled(true);
      this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      ((TextView) this.dToolbar.findViewById(R.id.tvTooltitle)).setText(this.dAlbumName);
   }

   /**
    * Acts only when the shared list has no entries; a non-empty list leaves everything as it is.
    */
   public void checkDataEmpty() {
      if (Constants.VIDEO_ALBUM_LIST.size() <= 0) {
         if (this.dChanges) {
            (new FetchAlbumData()).execute();
         } else {
            this.finish();
         }
      }

   }

   /**
    * The real back navigation runs inside the ad manager's callback, so leaving waits until the
    * interstitial step hands control back.
    */
   public void onBackPressed() {
      AppManage.getInstance(this).show_INTERSTIAL(this, new AppManage.MyCallback() {
         public void callbackCall() {
            Act_VideoItem.super.onBackPressed();
         }
      });
   }

   /**
    * The layout is set before FetchAlbumData starts because its onPostExecute looks up the
    * toolbar, grid and progress views in it.
    */
   @SuppressLint({"WrongConstant"})
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      // nextInt(3) gives 0, 1 or 2; the value is stored and logged.
      this.dRandomAdsDisplay = (new Random()).nextInt(3);
      Log.d("RANDOM", "Number : " + this.dRandomAdsDisplay);
      this.setContentView(R.layout.activity_album_item);
      (new FetchAlbumData()).execute();
   }

   public void onDestroy() {
      super.onDestroy();
      System.gc();
   }

   public boolean onOptionsItemSelected(MenuItem item) {
      // The toolbar's up arrow is routed through onBackPressed so it passes the same interstitial
      // step as the hardware back key.
      if (item.getItemId() == android.R.id.home) {
         this.onBackPressed();
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   public void onPause() {
      super.onPause();
   }

   public void onRestart() {
      super.onRestart();
   }

   public void onResume() {
      super.onResume();
   }

   public void onStart() {
      super.onStart();
   }

   /**
    * Serves rows straight from the shared list, so getCount includes ad markers, and getItem and
    * getItemId both return the position itself rather than the item.
    */
   public class AdapterAlbumItem extends BaseAdapter {
      public boolean[] dItemChecked;
      public Context dContext;
      /**
       * Allocated only by resetData; getView checks its size before requesting an ad.
       */
      private SparseBooleanArray dSelectedItemsIds;

      /**
       * Rewrites the shared list in place: an ad marker goes before the 6th, 11th, 16th... video,
       * and if no sixth video is reached a single marker is appended. Example: 12 videos become
       * v1–v5, ad, v6–v10, ad, v11, v12 (14 entries); 3 videos become v1–v3, ad; 5 videos become
       * v1–v5, ad. An empty list stays empty. A second adapter built on the same list would add
       * markers again; here it is built only after FetchAlbumData has refilled the list.
       */
      public AdapterAlbumItem(Context context) {
         ArrayList<CustomMedia> arraylist = new ArrayList<>();
         int sinceAd = 0;
         boolean noAdYet = true;
         // insert an ad placeholder after every fifth item, or one at the end if none was inserted
         for (int i = 0; i < Constants.VIDEO_ALBUM_LIST.size(); i++) {
            if (sinceAd == 5) {
               arraylist.add(new CustomMedia(0, 0, 0, "", "", "", "ad"));
               noAdYet = false;
               sinceAd = 0;
            }
            sinceAd++;
            arraylist.add(Constants.VIDEO_ALBUM_LIST.get(i));

            if (i + 1 == Constants.VIDEO_ALBUM_LIST.size()) {
               if (noAdYet) {
                  arraylist.add(new CustomMedia(0, 0, 0, "", "", "", "ad"));
               }
            }

         }
         Constants.VIDEO_ALBUM_LIST.clear();
         Constants.VIDEO_ALBUM_LIST.addAll(arraylist);

         this.dContext = context;
      }

      public int getCount() {
         return Constants.VIDEO_ALBUM_LIST.size();
      }

      public Object getItem(int position) {
         return position;
      }

      public long getItemId(int position) {
         return position;
      }

      /**
       * Inflates a new view on every call and ignores convertView, so each row gets its own
       * ViewHolder and listeners. Marker rows get a native ad slot; video rows get a name, size,
       * duration, thumbnail and delete button. Any exception yields the blank layout instead.
       */
      public View getView(final int position, View convertView, ViewGroup parent) {
         try {
            if (Constants.VIDEO_ALBUM_LIST.get(position).getMediaPath().equalsIgnoreCase("ad")) {
               convertView = LayoutInflater.from(dActivity).inflate(R.layout.ad_holder, null);

               try {
                  // Requests the native ad only while no item is selected. If resetData has not
                  // run, the selection map is null, size() throws, and the catch below makes the
                  // same request.
                  if (this.dSelectedItemsIds.size() == 0) {
                     FrameLayout adContainerView = convertView.findViewById(R.id.ads);
                     AppManage.getInstance(Act_VideoItem.this).nativeAd(adContainerView, new nativ_listner() {
                        @Override
                        public void on_admob_loded(NativeAd nativeAd, ViewGroup adFrame, boolean show_shimmer) {
                           new view_Ad_sdk(Act_VideoItem.this).inflate_NATIV_ADMOB(nativeAd, adFrame, true, true);
                        }
                     }, true, true);

                  }


               } catch (Exception e) {

                  FrameLayout adContainerView = convertView.findViewById(R.id.ads);
                  AppManage.getInstance(Act_VideoItem.this).nativeAd(adContainerView, new nativ_listner() {
                     @Override
                     public void on_admob_loded(NativeAd nativeAd, ViewGroup adFrame, boolean show_shimmer) {
                        new view_Ad_sdk(Act_VideoItem.this).inflate_NATIV_ADMOB(nativeAd, adFrame, true, true);
                     }
                  }, true, true);
               }
            } else {
               convertView = LayoutInflater.from(dActivity).inflate(R.layout.adapter_album_item, null);
               ViewHolder holder = new ViewHolder();

               holder.dImgView = convertView.findViewById(R.id.imgView);
               holder.dLlSelected = convertView.findViewById(R.id.llSelected);

               holder.vsize = convertView.findViewById(R.id.vsize);
               holder.vname = convertView.findViewById(R.id.vname);
               holder.v_duration = convertView.findViewById(R.id.v_duration);
               holder.more = convertView.findViewById(R.id.more);
               convertView.setTag(holder);

               // The selection overlay starts hidden on every video row.
               if (Constants.VIDEO_ALBUM_LIST.size() > 0) {
                  holder.dLlSelected.setVisibility(View.GONE);


                  // Asks for confirmation. On yes, it looks up the item at the captured position
                  // and deletes it through the content resolver, using a FileProvider URI whose
                  // authority is the package name plus ".provider". It then reloads the whole
                  // list, which also rebuilds the adapter and its ad markers.
                  holder.more.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Act_VideoItem.this);
                        alertDialogBuilder.setMessage("Are you sure to delete this video ?");

                        alertDialogBuilder.setPositiveButton("yes", (dialog, which) -> {

                           getContentResolver().
                                   delete(FileProvider.getUriForFile(Act_VideoItem.this, getPackageName() + ".provider", new File(Constants.VIDEO_ALBUM_LIST.get(position).getMediaPath())),
                                           null, null);

                           new FetchAlbumData().execute();
                        });

                        alertDialogBuilder.setNegativeButton("no", (dialog, which) -> {

                        });

                        alertDialogBuilder.show();
                     }
                  });

                  // Size is shown in the largest unit that fits; KB uses integer division and MB
                  // is derived from that truncated KB. Example: 1,600,000 bytes → 1562 KB → 1.525
                  // MB → "1.53 MB"; 5,242,880 bytes → 5120 KB → exactly 5.0 MB, remainder 0 → "5
                  // MB". A zero-byte or missing file matches no branch and keeps the layout's
                  // default text; 500 bytes shows "500 B".
                  try {
                     long myFileSize = new File(Constants.VIDEO_ALBUM_LIST.get(position).getMediaPath()).length();
                     long fileSizeInKB = myFileSize / 1024;
                     double fileSizeInMB = fileSizeInKB / 1024.0;
                     double fileSizeInGB = fileSizeInMB / 1024;
                     double remainderMB = fileSizeInMB % 1;
                     double remainderGB = fileSizeInGB % 1;
                     DecimalFormat df = new DecimalFormat("#.00");
                     DecimalFormat dff = new DecimalFormat("#");
                     try {
                       if(fileSizeInKB < 1 && myFileSize != 0){
                        holder.vsize.setText(myFileSize + " B");
                      }else if(fileSizeInKB >= 1 && fileSizeInKB < 1024){
                        holder.vsize.setText(fileSizeInKB + " KB");
                      }
                      else if(fileSizeInKB >= 1024 && fileSizeInMB < 1024){
                         if (remainderMB == 0) {
                              holder.vsize.setText(dff.format(fileSizeInMB) + " MB");
                         } else {
                              holder.vsize.setText(df.format(fileSizeInMB) + " MB");
                        }
                      }
                      else if(fileSizeInMB >= 1024){
                         if (remainderGB == 0) {
                              holder.vsize.setText(dff.format(fileSizeInGB) + " GB");
                         } else {
                              holder.vsize.setText(df.format(fileSizeInGB) + " GB");
                        }
                      }
                     }
                     catch (Exception ignored) {
                    }

                  } catch (Exception ignored) {
                  }

                  try {
                     // The name is the text after the last slash; a path without one gives
                     // lastIndexOf −1, so the whole path is shown.
                     String str = Constants.VIDEO_ALBUM_LIST.get(position).getMediaPath().substring(Constants.VIDEO_ALBUM_LIST.get(position).getMediaPath().lastIndexOf("/") + 1);
                     holder.vname.setText(str);

                  } catch (Exception ignored) {

                  }


                  // A duration already stored on the item is shown directly; otherwise the label
                  // stays hidden until getvideoduration fills it and saves the result on the item
                  // for later calls.
                  if (Constants.VIDEO_ALBUM_LIST.get(position).getDuration() != null && !Constants.VIDEO_ALBUM_LIST.get(position).getDuration().equalsIgnoreCase("")) {
                     holder.v_duration.setText(Constants.VIDEO_ALBUM_LIST.get(position).getDuration());
                  } else {
                     holder.v_duration.setVisibility(View.GONE);
                     (new getvideoduration(holder.v_duration, position)).execute();
                  }

                  // Glide loads the thumbnail from the file path into the row image.
                  Glide.with(this.dContext).load(Constants.VIDEO_ALBUM_LIST.get(position).getMediaPath()).into(holder.dImgView);
               }

               return convertView;
            }
         } catch (Exception e) {
            return getLayoutInflater().inflate(R.layout.blank_view, null);
         }

         // Ad rows reach this return; video rows return inside their branch.
         return convertView;
      }

      public void notifyDataSetChanged() {
         super.notifyDataSetChanged();
      }

      /**
       * Sizes the checked array to the current list length, ad markers included, and starts an
       * empty selection map.
       */
      public void resetData() {
         this.dItemChecked = new boolean[Constants.VIDEO_ALBUM_LIST.size()];
         this.dSelectedItemsIds = new SparseBooleanArray();
      }

      public class ViewHolder {
         public ImageView dImgView;
         public RelativeLayout dLlSelected;
         public TextView v_duration;
         public TextView vsize, vname;
         public ImageView more;
      }
   }


   /**
    * Runs in order: onPreExecute shows a non-cancelable dialog, doInBackground clears and refills
    * the shared list off the UI thread, and onPostExecute binds the views and builds the adapter.
    * It is started from onCreate, after a delete and from checkDataEmpty, and each run binds the
    * toolbar and grid again.
    */
   public class FetchAlbumData extends AsyncTask<Void, Void, Void> {
      public ProgressDialog dialog;

      private FetchAlbumData() {
      }

      public Void doInBackground(Void... voidArr) {
         try {

            // Clearing first means a failed fetch leaves the list empty rather than holding stale
            // entries or earlier ad markers; the exception is only printed.
            Constants.VIDEO_ALBUM_LIST.clear();
            AppUtils.fetchVideoData(Act_VideoItem.this);

         } catch (Exception e) {
            e.printStackTrace();
         }
         return null;
      }

      public void onPostExecute(Void voidR) {
         super.onPostExecute(voidR);
         try {
            if (this.dialog.isShowing()) {
               this.dialog.dismiss();
            }
         } catch (Exception ignored) {
         }
         // The album name and bucket id come from the launching intent's extras; they are read
         // here, before bindToolbar, because the toolbar title needs the name.
         dAlbumName = Act_VideoItem.this.getIntent().getExtras().getString(Constants.INT_albumName);
         dBucketId = Act_VideoItem.this.getIntent().getExtras().getString(Constants.INT_bucketId);
         Act_VideoItem.this.bindToolbar();
         Act_VideoItem.this.bindControl();

         Act_VideoItem.this.progress = Act_VideoItem.this.findViewById(R.id.progress);
         progress.setVisibility(View.VISIBLE);


         Act_VideoItem.this.findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);

               view.startAnimation(myAnim);
            }
         });

         // The progress bar is shown, the list is sorted on the UI thread, and the bar is hidden
         // again before this method returns.
         if (progress.getVisibility() == View.GONE)
            progress.setVisibility(View.VISIBLE);
         Act_VideoItem.this.dAdapterAlbumItem = null;
         AppUtils.sortVideoAlbumList(dActivity);

         if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.GONE);
         }

         // A missing list finishes the screen; an empty one only shows a toast and leaves the grid
         // without an adapter.
         if (Constants.VIDEO_ALBUM_LIST == null) {
            finish();
         } else if (Constants.VIDEO_ALBUM_LIST.size() > 0) {
            dAdapterAlbumItem = null;
            dAdapterAlbumItem = new AdapterAlbumItem(dActivity);
            dGvAlbumItem.setAdapter(dAdapterAlbumItem);
            dGvAlbumItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
               @Override
               public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                  // Position i counts ad rows, so it indexes the same mixed list the adapter
                  // shows. An ad row, whose media path is "ad", plays nothing.
                  if (Constants.VIDEO_ALBUM_LIST.get(i).getMediaPath().equalsIgnoreCase("ad")) {
                     return;
                  }
                  // The player gets the file path as "medium" and "OTHER_APP" as "FROM"; it starts
                  // only when the interstitial callback fires.
                  Intent intent = new Intent(Act_VideoItem.this, ActivityPlayer.class);
                  intent.putExtra("medium", Constants.VIDEO_ALBUM_LIST.get(i).getMediaPath());
                  intent.putExtra("FROM", "OTHER_APP");
                  AppManage.getInstance(Act_VideoItem.this).show_INTERSTIAL(Act_VideoItem.this, new AppManage.MyCallback() {
                     @Override
                     public void callbackCall() {
                        startActivity(intent);
                     }
                  });

               }
            });
         } else {
            Toast.makeText(dActivity, "No Image", Toast.LENGTH_SHORT).show();
         }


      }

      public void onPreExecute() {
         super.onPreExecute();
         this.dialog = new ProgressDialog(Act_VideoItem.this);
         this.dialog.setMessage("Update Changes....");
         this.dialog.setCancelable(false);
         this.dialog.show();
      }
   }

   /**
    * Fills one row's duration label in the background. The TextView is cleared in onPreExecute,
    * and onPostExecute both shows the text and stores it on the item so getView can skip the probe
    * next time.
    */
   public final class getvideoduration extends AsyncTask<Void, Void, String> {
      public TextView v_duration;
      // The row's item, held so a reload of the list meanwhile does not change which item this
      // task probes and fills in.
      public CustomMedia media;

      public getvideoduration(TextView v_duration, int i) {
         this.v_duration = v_duration;
         this.media = Constants.VIDEO_ALBUM_LIST.get(i);
      }

      public String doInBackground(Void... avoid) {
         MediaMetadataRetriever mmr = new MediaMetadataRetriever();
         try {
            mmr.setDataSource(media.getMediaPath());
            // The duration is in milliseconds. A missing value makes parseLong throw, and the row
            // falls back to "00:00".
            String time = String.valueOf(Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            if (time != null) {
               // The duration is split into hours, minutes and seconds. Example: 3,725,000 ms → 1
               // h, 62 − 60 = 2 min, 3725 − 3720 = 5 s → "01:02:05"; 95,000 ms has no whole hour →
               // "01:35". Integer.parseInt throws for values above Integer.MAX_VALUE ms, about
               // 24.8 days, which ends in "00:00".
               long ts = Integer.parseInt(time);
               if (TimeUnit.MILLISECONDS.toHours(ts) > 0) {
                  String hms = String.format(Locale.getDefault(), "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(ts), TimeUnit.MILLISECONDS.toMinutes(ts) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(ts)), TimeUnit.MILLISECONDS.toSeconds(ts) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ts)));
                  // The retriever is released on each return path, including the failure path
                  // below.
                  mmr.release();
                  return hms;
               } else {
                  String ms = String.format(Locale.getDefault(), "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(ts), TimeUnit.MILLISECONDS.toSeconds(ts) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(ts)));
                  mmr.release();
                  return ms;
               }

            } else {
               mmr.release();
            }
         } catch (Exception ignored) {
            try {
               mmr.release();
            } catch (Exception alsoIgnored) {
            }
         }
         return "00:00";
      }

      public void onPostExecute(String result) {

         media.setDuration(result);
         v_duration.setVisibility(View.VISIBLE);
         v_duration.setText(result);
      }

      public void onPreExecute() {
         v_duration.setText("");
         super.onPreExecute();
      }
   }


}
