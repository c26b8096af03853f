/*
 * A quiet-time window stored as JSON, with its fields mapped to the JSON names given in the
 * SerializedName annotations. The no-arg constructor gives the defaults: 21:30 to 08:00, Sunday
 * through Friday, and a timestamp key. The string constructor parses JSON and copies each field
 * over.
 */
package app.booster;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.concurrent.TimeUnit;

public final class QuietTime {

	public QuietTime(String jsonData) {
		Gson serializer = new Gson();
		// Gson builds the instance through the no-arg constructor, so any field missing from the
		// JSON keeps its default below, including a freshly generated key.
		QuietTime parsed = serializer.fromJson(jsonData, QuietTime.class);

		startHour = parsed.startHour;
		startMinute = parsed.startMinute;
		endHour = parsed.endHour;
		endMinute = parsed.endMinute;
		sunday = parsed.sunday;
		monday = parsed.monday;
		tuesday = parsed.tuesday;
		wednesday = parsed.wednesday;
		thursday = parsed.thursday;
		friday = parsed.friday;
		saturday = parsed.saturday;
		key = parsed.key;
	}

	@SerializedName("StartTimeHour")
	public Integer startHour = 21;
	@SerializedName("StartTimeMinute")
	public Integer startMinute = 30;
	@SerializedName("EndTimeHour")
	public Integer endHour = 8;
	@SerializedName("EndTimeMinute")
	public Integer endMinute = 0;
	/**
	 * Day1 to Day7 run Sunday to Saturday, matching the "1"–"7" values used by the days list.
	 */
	@SerializedName("Day1")
	public boolean sunday = true;
	@SerializedName("Day2")
	public boolean monday = true;
	@SerializedName("Day3")
	public boolean tuesday = true;
	@SerializedName("Day4")
	public boolean wednesday = true;
	@SerializedName("Day5")
	public boolean thursday = true;
	@SerializedName("Day6")
	public boolean friday = true;
	@SerializedName("Day7")
	public boolean saturday = false;
	@SerializedName("id")
	public String key;

	public QuietTime() {
		// Seconds since the epoch, so two quiet times created in the same second get the same key.
		this.key = "pref_quiettime_" + Long.toString(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
	}
}
