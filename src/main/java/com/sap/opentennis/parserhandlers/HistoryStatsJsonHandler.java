/*
 * Loads a JSON array of stat groups from a raw resource into HistoryStatsItem objects, each
 * holding a group title and a list of sub-items, and keeps a parallel list of the group titles.
 * loadFromRes must run before the getters return anything but null. The handler is Parcelable: it
 * writes the item list and then the title list, and the parcel constructor reads them back in that
 * same order.
 */
package com.sap.opentennis.parserhandlers;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sap.opentennis.R;
import com.sap.opentennis.data.fanzone.HistoryStatsItem;
import com.sap.opentennis.data.fanzone.HistoryStatsSubItem;
import com.sap.opentennis.util.SerializeablePair;
import com.sap.opentennis.util.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HistoryStatsJsonHandler implements Parcelable {

	public List<String> gethistoryStatsTitles() {
		return this.HistoryStatsTitles;
	}

	private List<HistoryStatsItem> HistoryStatsItems;
	private List<String> HistoryStatsTitles;

	public List<HistoryStatsItem> getHistoryStats() {
		return this.HistoryStatsItems;
	}

	/**
	 * Any exception while reading or parsing throws away the partial list and sets the items to
	 * null. A null context or empty resource text also gives null items. Titles are rebuilt only
	 * when parsing succeeded, so after a failure the previous title list stays.
	 */
	public void loadFromRes(Context context) {
		List<HistoryStatsItem> historyItems = null;
		try {
			if (context != null) {
				InputStream is = context.getResources().openRawResource(
						R.raw.historystats);
				if (is != null) {
					String filePath = Utils.convertStreamToString(is);
					if ((filePath != null) && (!filePath.isEmpty())) {
						historyItems = new ArrayList<HistoryStatsItem>();
						JsonParser parser = new JsonParser();
						// A top-level value that is not an array fails this cast, and the catch
						// below turns that into null items.
						JsonArray jsonStatsItemArray = (JsonArray) parser
								.parse(filePath);
						for (int k = 0; k < jsonStatsItemArray.size(); k++) {
							JsonObject jsonStatsItem = (JsonObject) jsonStatsItemArray
									.get(k);
							String statsItemTitle = null;
							// A group without "name" gets a null title, and that null also goes
							// into the title list.
							if (jsonStatsItem.has("name"))
								statsItemTitle = jsonStatsItem.get("name")
										.getAsString();

							// When "items" is missing, itemsArray is null and the size() call
							// below throws, so the whole load ends with null items.
							JsonArray itemsArray = jsonStatsItem
									.getAsJsonArray("items");
							List<HistoryStatsSubItem> statsSubItems = new ArrayList<HistoryStatsSubItem>();

							for (int i = 0; i < itemsArray.size(); i++) {
								HistoryStatsSubItem subItem = new HistoryStatsSubItem();
								JsonObject object = (JsonObject) itemsArray
										.get(i);

								// Gson keeps members in insertion order. The first member becomes
								// the sub-item title and every later member becomes a key/value
								// entry. For example, {"label":"Wins","2019":"5","2020":"7"} gives
								// the title "Wins" with the entries ("2019","5") and ("2020","7").
								Object[] fields = object.entrySet().toArray();
								for (int j = 0; j < fields.length; j++) {
									Map.Entry<String, JsonElement> field = (Map.Entry<String, JsonElement>) fields[j];
									if (j == 0) {
										subItem.setTitle(field.getValue()
												.getAsString());
									} else {
										subItem.getEntries().add(
												SerializeablePair.of(
														field.getKey(), field
																.getValue()
																.getAsString()));
									}
								}
								statsSubItems.add(subItem);
							}
							historyItems.add(new HistoryStatsItem(statsItemTitle, statsSubItems));
						}
					}
				}
			}

		} catch (Exception e) {
			historyItems = null;
		}
		
		HistoryStatsItems = historyItems;
		if (HistoryStatsItems != null) {
			HistoryStatsTitles = new ArrayList<String>();
			for (HistoryStatsItem item : HistoryStatsItems) {
				HistoryStatsTitles.add(item.getTitle());
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order must match the read order in the Parcel constructor.
		dest.writeTypedList(HistoryStatsItems);
		dest.writeStringList(HistoryStatsTitles);
	}

	public HistoryStatsJsonHandler() {
	}

	protected HistoryStatsJsonHandler(Parcel in) {
		this.HistoryStatsItems = in.createTypedArrayList(HistoryStatsItem.CREATOR);
		this.HistoryStatsTitles = in.createStringArrayList();
	}

	public static final Parcelable.Creator<HistoryStatsJsonHandler> CREATOR = new Parcelable.Creator<HistoryStatsJsonHandler>() {
		public HistoryStatsJsonHandler createFromParcel(Parcel source) {
			return new HistoryStatsJsonHandler(source);
		}

		public HistoryStatsJsonHandler[] newArray(int size) {
			return new HistoryStatsJsonHandler[size];
		}
	};
}
