package app.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// One live class recording of the user's recording list (its data and download state), or a date header row (date set).
public class Recording {

    public String recordingId;
    public String recordingName;
    public int clickCount;
    public int averageRating;
    public String courseName;
    public String description;
    public String recordingDate;
    public String speaker;
    public int endTimeStamp;
    public int startTimeStamp;
    public int duration;
    public String category;
    public int type;
    public String date;
    public boolean downloadable;
    public boolean downloaded;
    public boolean downloading;
    public String fileName;
    public String recordingUrl;
    public String recordingSize;
    public String mode;
    public boolean hasNoFile;
    public String numOfRating;

    // Shown by the list row.
    public String startTime;
    public String time;
    public String expiryDate;
    public boolean deleteHidden;
    public boolean downloadHidden;
    public boolean statusVisible;

    // The arguments in the order RecordingLoader passes the columns of UniversityEntity.getMyRecordingDetail: the
    // streaming URL (5th), the class's start time and its duration in minutes (9th, 10th), the course name (19th).
    public Recording(String recordingId, String recordingName, int clickCount, int averageRating, String recordingUrl,
                     String description, String recordingDate, String speaker, int startTimeStamp, int duration,
                     int visible, String category, int type, String date, boolean downloadable, boolean downloaded,
                     boolean downloading, String fileName, String courseName, String mode, boolean hasNoFile,
                     String numOfRating) {
        this.recordingId = recordingId;
        this.recordingName = recordingName;
        this.clickCount = clickCount;
        this.averageRating = averageRating;
        this.courseName = courseName;
        this.description = description;
        this.recordingDate = recordingDate;
        this.speaker = speaker;
        // The end is start plus duration in minutes turned into seconds, e.g. start 1000 and 30
        // minutes give 1000 + 1800 = 2800.
        this.endTimeStamp = startTimeStamp + duration * 60;
        this.startTimeStamp = startTimeStamp;
        this.duration = duration;
        this.category = category;
        this.type = type;
        this.date = date;
        this.downloadable = downloadable;
        this.downloaded = downloaded;
        this.downloading = downloading;
        this.fileName = fileName;
        this.recordingUrl = recordingUrl;
        this.mode = mode;
        this.hasNoFile = hasNoFile;
        this.numOfRating = numOfRating;

        // Uses the start parameter, so a start of 0 gives an empty start time.
        this.startTime = format(startTimeStamp, "dd MMM yyyy, hh:mm a");
        // Reads the field set above, so this line must stay after the end time is assigned; the
        // expiry date is the day the class ends.
        this.expiryDate = format(endTimeStamp, "dd MMM yyyy");
        // The duration in minutes as text, e.g. 45 gives "45".
        this.time = String.valueOf(duration);
        // A recording without a file has nothing to download or delete and shows its status text instead.
        this.downloadHidden = hasNoFile || !downloadable;
        this.deleteHidden = hasNoFile || !downloaded;
        // The status also shows while a download is in progress.
        this.statusVisible = hasNoFile || downloading;
    }

    // Unix seconds as local date text; empty for 0.
    private static String format(int unixSeconds, String pattern) {
        // Zero or negative seconds give empty text, so an unset time shows no date.
        if (unixSeconds <= 0) {
            return "";
        }
        // The 1000L makes the product a long; int * 1000 would overflow for any time later than
        // about 24.8 days (2147483 seconds) after 1970.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(unixSeconds * 1000L));
    }
}
