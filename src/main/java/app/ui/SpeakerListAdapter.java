/*
 * Fills a RecyclerView with speaker rows, one inner list of strings per speaker. Index 2 is the
 * shown name and index 1 an image file name. Index 0 is put in front of that name to build the
 * photo's file name under the participant folder of local storage. Binding sets the name and loads
 * the photo, using the user_default drawable when there is no photo, the file is missing or
 * loading fails. Each row gets a SpeakerClickListener holding this adapter and the row's position.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.talbevel.app.animation.CustomAnimatedTextView;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class SpeakerListAdapter extends RecyclerView.Adapter {

        /**
         * Each inner list is read at indexes 0, 1 and 2, so it needs at least three entries.
         * getItemCount calls size() directly, so the list must not be null.
         */
        public ArrayList<ArrayList<String>> speakers;
        /**
         * Shared by all rows and holds only the photo decoded most recently. It is reset to null
         * at the start of each bind.
         */
        public Bitmap bitmap;
        public Context context;
        public String tag = null, label;

        public SpeakerListAdapter(Context context, ArrayList<ArrayList<String>> speakers, String tag, String appName) {
            this.context = context;
            this.speakers=speakers;
            this.tag = tag;
            this.label = appName;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // create a new view
            View v  = LayoutInflater.from(context)
                    .inflate(R.layout.speaker_recycler_item, viewGroup, false);
            SpeakerViewHolder vh = new SpeakerViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            SpeakerViewHolder holder = (SpeakerViewHolder) viewHolder;
            // An empty or null list makes binding do nothing.
            if(speakers != null && speakers.size() > 0){

                    // An empty or null name leaves the text untouched, so a recycled view keeps
                    // the name from its last binding.
                    if (speakers.get(position).get(2) != null && !speakers.get(position).get(2).equalsIgnoreCase("")){
                        holder.nameView.setText(speakers.get(position).get(2));
                    }

                    // Set profile photo
                    bitmap = null;
                    if(speakers.get(position).get(1) != null && !speakers.get(position).get(1).equalsIgnoreCase("")){
                        try {
                            // For example, index 0 "12" and index 1 "a.jpg" give
                            // /storagePath/FOLDER_NAME/participant/12 followed by
                            // getFileNameWithExt("a.jpg"). There is no separator between the id
                            // and the name.
                            String imagePath =  File.separator + DBAdapter.storagePath +File.separator + ApplicationConstant.FOLDER_NAME
                                    + File.separator + "participant"+ File.separator + speakers.get(position).get(0) +
                                    ApplicationUtil.getFileNameWithExt(speakers.get(position).get(1));

                            File imageFile = new File(imagePath);
                            // A missing file leaves bitmap null, so the default picture is used
                            // below.
                            if (imageFile.exists()) {
                                bitmap = ApplicationUtil.getProfileBitmap(imageFile);
                            }

                        }catch(Exception e){
                            ApplicationUtil.loggerInfo(e);
                            e.printStackTrace();

                            // Decoding the default here means the non-null branch below shows it.
                            bitmap = BitmapFactory.decodeResource(context.getResources(),
                                    R.drawable.user_default);
                        }

                        if (bitmap != null){

                            holder.pictureView.setImageBitmap(bitmap);

                        }else{

                            Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
                                    R.drawable.user_default);
                            holder.pictureView.setImageBitmap(defaultBitmap);
                        }

                    }else{
                        Bitmap defaultBitmap = BitmapFactory.decodeResource(context.getResources(),
                                R.drawable.user_default);
                        holder.pictureView.setImageBitmap(defaultBitmap);
                    }

                // A new listener for each bind captures the position at bind time, so a recycled
                // view always carries its current row.
                holder.mainLayout.setOnClickListener(new SpeakerClickListener(this, position));
            }
        }

        @Override
        public int getItemCount() {
            return speakers.size();
        }

    public class SpeakerViewHolder extends RecyclerView.ViewHolder  {
            public CustomAnimatedTextView nameView;
            public CircleImageView pictureView;
            public LinearLayout  mainLayout;

            public SpeakerViewHolder(View v) {
                super(v);
                // These ids must exist in speaker_recycler_item, or the fields stay null and
                // binding fails on first use.
                pictureView = (CircleImageView)v.findViewById(R.id.sepaker_pic);
                nameView = (CustomAnimatedTextView)v.findViewById(R.id.speaker);
                mainLayout = (LinearLayout)v.findViewById(R.id.main_layout);
            }
        }
    }
