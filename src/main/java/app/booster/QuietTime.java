package app.booster;

import json.JsonSerializer;

import java.util.concurrent.TimeUnit;

/**
 * One quiet-time window plus its active days. The defaults are 21:30 to 08:00, Sunday through
 * Friday.
 */
public final class QuietTime {

	/**
	 * Copies every field from the parsed JSON. What happens on empty or invalid JSON depends on
	 * JsonSerializer.fromJson.
	 */
	public QuietTime(String jsonData) {
		JsonSerializer serializer = new JsonSerializer();
		QuietTime parsed = (QuietTime) serializer.fromJson(QuietTime.class, jsonData);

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

	public Integer startHour = 21;
	public Integer startMinute = 30;
	public Integer endHour = 8;
	public Integer endMinute = 0;
	public boolean sunday = true;
	public boolean monday = true;
	public boolean tuesday = true;
	public boolean wednesday = true;
	public boolean thursday = true;
	public boolean friday = true;
	public boolean saturday = false;
	public String key;

	public QuietTime() {
		// The key is built from the epoch second, so two QuietTimes created in the same second get
		// the same key.
		this.key = "pref_quiettime_" + Long.toString(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
	}
}
