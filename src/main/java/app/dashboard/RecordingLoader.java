/*
 * Loads the details of one recording in a background AsyncTask that the constructor starts, then
 * fills the observable recordings list. Each row from getMyRecordingDetail becomes a Recording,
 * with flags saying whether its file can be downloaded or is already downloaded. A row that is not
 * a list becomes a placeholder that carries the row's text. Results gather in a private list and
 * are copied into recordings only in onPostExecute, so binding observers see the change on the UI
 * thread.
 */
package app.dashboard;

import android.content.Context;
import android.os.AsyncTask;

import androidx.databinding.ObservableArrayList;

import com.talbevel.app.entities.UniversityEntity;
import com.talbevel.app.ui.R;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import app.model.Recording;
import java.io.File;
import java.util.ArrayList;

public class RecordingLoader {
	public String recordingId;
	public Context context;
	public ObservableArrayList<Recording> recordings;
	public boolean empty;

	public RecordingLoader(String recordingId) {
		this.recordingId = "-1";
		recordings = new ObservableArrayList<Recording>();
		empty = false;
		this.recordingId = recordingId;
		// The application context is used both to build UniversityEntity and to look up the
		// minutes label.
		this.context = ApplicationUtil.getApplicatioContext();
		new RecordingLoadTask().execute();

	}

	public class RecordingLoadTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Written only by doInBackground and read only in onPostExecute, which AsyncTask runs
		 * after the background work ends.
		 */
		private final ArrayList<Recording> loaded = new ArrayList<>();

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			recordings.addAll(loaded);
			// When empty is set, the single placeholder just added is cleared again, leaving the
			// list empty.
			if (empty)
				recordings.clear();
		}

		/**
		 * Builds the path internal storage / app folder / content / LiveClass / fileName. It
		 * returns true only when that file exists and isDownloaded equals "yes", ignoring case.
		 */
		public final boolean isRecordingDownloaded(String fileName,
				String isDownloaded) {
			boolean isDloaded = false;
			StringBuilder filePath = new StringBuilder();
			filePath.append(ApplicationUtil.getInternalStoragePath()).append(
					File.separator);
			filePath.append(ApplicationConstant.FOLDER_NAME)
					.append(File.separator).append("content")
					.append(File.separator).append("LiveClass");
			filePath.append(File.separator).append(fileName);
			File f = new File(filePath.toString());
			if (f.exists() && isDownloaded.equalsIgnoreCase("yes"))
				isDloaded = true;
			return isDloaded;
		}
		@Override
		public Void doInBackground(Void... arg0) {
			try {

				UniversityEntity uniEntity = new UniversityEntity(context);
				ArrayList<Object> models = null;
				models = uniEntity.getMyRecordingDetail(recordingId);
				if (models != null && models.size() > 0) {
					for (int i = 0; i < models.size(); i++) {
						Object model = models.get(i);
						if (model instanceof ArrayList<?>) {
							String recId = "", recTitle = "",
									recDate = "", recSpeaker = "", recConference = "", recDescription = "", recStrtTime = "", recEndTime = "", numOfRating = "";
							int recDuration = 0, aveRating = 0, clickCount = 0;
							String recordingCategory = "", isDownloaded = "no_file", recordingLoc = "", mode = "",articles="";
							String recordingFileSize = "";
							boolean downloadable = false,
									hasNoFile = false, downloaded = false;
							// Column map: 0 id, 1 title, 2 speaker, 3 date, 4 conference, 5
							// description, 6 start, 7 end, 8 average rating, 9 clicks, 10
							// duration, 11 category, 12 file size, 13 download flag, 14 location,
							// 15 and 16 mode, 17 articles, 18 rating count.
							if (((ArrayList<String>) model).get(0) != null)
								recId = ((ArrayList<String>) model).get(0);
							if (((ArrayList<String>) model).get(1) != null)
								recTitle = ((ArrayList<String>) model).get(1);
							recSpeaker = ((ArrayList<String>) model).get(2);
							recDate = ((ArrayList<String>) model).get(3);
							if (((ArrayList<String>) model).get(4) != null)
								recConference = ((ArrayList<String>) model)
										.get(4);
							if (((ArrayList<String>) model).get(5) != null)
								recDescription = ((ArrayList<String>) model)
										.get(5);
							recStrtTime = ((ArrayList<String>) model).get(6);
							recEndTime = ((ArrayList<String>) model).get(7);
							// A non-numeric value makes parseInt throw. The outer catch then ends
							// the loop, but Recordings already added to loaded are still
							// published.
							if (((ArrayList<String>) model).get(8) != null)
								aveRating = Integer
										.parseInt(((ArrayList<String>) model)
												.get(8));
							if (((ArrayList<String>) model).get(9) != null)
								clickCount = Integer
										.parseInt(((ArrayList<String>) model)
												.get(9));
							if (((ArrayList<String>) model).get(10) != null) {
								recDuration = Integer
										.parseInt(((ArrayList<String>) model)
												.get(10));
							}
							recordingCategory = ((ArrayList<String>) model)
									.get(11);
							if (((ArrayList<String>) model).get(12) != null)
								recordingFileSize = ((ArrayList<String>) model)
										.get(12);
							if (((ArrayList<String>) model).get(13) != null)
								isDownloaded = ((ArrayList<String>) model)
										.get(13);
							// A null flag keeps the "no_file" default, which sets downloadable,
							// hasNoFile and downloaded all to true. Otherwise downloadable is the
							// opposite of downloaded. For example, flag "yes" with the file
							// present gives downloaded true and downloadable false, while flag
							// "yes" with the file missing gives downloadable true.
							if (isDownloaded
									.equalsIgnoreCase("no_file")) {
								downloadable = true;
								hasNoFile = true;
								downloaded = true;
							} else {
								downloaded = isRecordingDownloaded(recordingFileSize, isDownloaded);
								if(downloaded)
									downloadable = false;
								else
									downloadable = true;
							}
							
							
							recordingLoc = ((ArrayList<String>) model).get(14);
							// Columns 15 and 16 are joined with one space. A null column shows up
							// as the text "null".
							mode = ((ArrayList<String>) model).get(15)+ " " + ((ArrayList<String>) model).get(16);
							if (((ArrayList<String>) model).get(17) != null)
								articles = ((ArrayList<String>) model).get(17);
							if (((ArrayList<String>) model).get(18) != null)
								numOfRating = ((ArrayList<String>) model).get(18);

							// The start and end columns are parsed here. A null or non-numeric
							// value throws, and the loop ends through the catch.
							Recording recording = new Recording(recId,
									recTitle, clickCount, aveRating,
									recConference, recDescription,
									recDate, recSpeaker,
									Integer.parseInt(recEndTime),
									Integer.parseInt(recStrtTime),
									recDuration,
									recordingCategory, 1, null,
									downloadable,
									downloaded,
									false,
									recordingFileSize, recordingLoc,
									mode,
									hasNoFile,
									numOfRating);
							// Appends a space and the localized mins string to the time text held
							// by the new Recording.
							recording.time = recording.time + " "
									+ context.getString(R.string.mins);
							loaded.add(recording);
						} else {
							// A non-list row becomes a placeholder. Only the row's toString text
							// is set, and every other field is null, zero or false.
							Recording recording = new Recording(null,
									null, 0, 0, null, null,
									null, null, 0, 0, 0, null, 0,
									model.toString(), false,
									false,
									false,
									null, null,
									null,
									false,
									null);
							loaded.add(recording);
						}
					}
				} else {
					// An empty or null result sets empty to true and leaves the list empty after
					// onPostExecute adds and clears it.
					empty = true;
					Recording recording = new Recording(null, null,
							0, 0, null, null, null,
							null, 0, 0, 0,
							null, 0, null, false,
							false,
							false,
							null, null,
							null,
							false,
							null);
					loaded.add(recording);
				}
			} catch (Exception e) {
				// A failure is logged. onPostExecute still runs and publishes whatever was
				// collected.
				ApplicationUtil.loggerInfo(e);
			}

			return null;
		}
	}

}
